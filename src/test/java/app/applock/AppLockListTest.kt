/*
 * Robolectric tests of the app lock list and its pattern checks. LockKit grants permissions, sets
 * the stored lock state and pattern, installs fake apps and draws patterns. The tests cover the
 * first opening, which turns the lock on, sorts apps under private and normal headers and starts
 * the lock service. They also cover re-entry through the pattern screen, the popup menu, and a
 * destroyed list that must ignore new installs. The FROM extra decides whether the list asks for
 * the pattern first.
 */
package app.applock

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.applock.MyAppLockService
import absolutely.kotlin.clean.applock.activity.KeyboardActivity
import absolutely.kotlin.clean.applock.activity.LockAppListActivity
import absolutely.kotlin.clean.applock.activity.SettingQuestionActivity
import absolutely.kotlin.clean.applock.view.cell.PatternView
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.applock.LockKit.app
import app.applock.LockKit.draw
import app.applock.LockKit.pattern
import app.applock.LockKit.waitFor
import app.applock.data.AppLockDataManager
import app.applock.data.LockSettings
import app.lock.menu.ItemPopupMenu
import app.safety.SafetyItem
import app.safety.SafetySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLockListTest {

    /**
     * A null from leaves the FROM extra out, which the list treats as a direct entry that must ask
     * for the pattern.
     */
    private fun list(from: String?) = Robolectric.buildActivity(LockAppListActivity::class.java,
        Intent(app, LockAppListActivity::class.java).apply { from?.let { putExtra("FROM", it) } }).setup().get()

    @Test
    fun listTurnsTheLockOnStartsTheServiceAndSavesEachToggle() {
        LockKit.grantPermissions()
        // Lock off with a pattern stored: a list opened after a pattern check must switch the lock
        // on and clear first-open.
        LockKit.lockState(open = false, pattern = pattern(0, 1, 2, 5))
        LockKit.install("com.whatsapp", "WhatsApp")
        LockKit.install("com.example.notes", "Notes")
        val a = list("FROM_PATTERN")
        assertTrue(LockSettings.INSTANCE.openLock)
        assertFalse(LockSettings.INSTANCE.isFirstOpen)
        // The app rows arrive after setup returns, so waitFor waits until both installed packages
        // appear.
        waitFor { a.appItems.any { it.packageName == "com.example.notes" } && a.appItems.any { it.packageName == "com.whatsapp" } }
        // Expected order: a settings entry, the private app header, the first installed package,
        // the normal app header, then the notes app.
        assertTrue(a.appItems[0] is SafetySettings)
        assertEquals(a.getString(R.string.private_app), (a.appItems[1] as SafetyItem).name)
        val normal = a.appItems.indexOfFirst { it is SafetyItem && it.name == a.getString(R.string.normal_app) }
        assertTrue(a.appItems.indexOfFirst { it.packageName == "com.whatsapp" } in 2 until normal)
        assertTrue(a.appItems.indexOfFirst { it.packageName == "com.example.notes" } > normal)

        // The permission sheet re-checks after 500 ms: both granted, it closes and the lock service starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(a.permissionDialog.isShowing)
        // Other services may start first, so the queue is drained until the lock service appears;
        // reaching null means it never started.
        var service: Intent? = shadowOf(app).nextStartedService
        while (service != null && service.component?.className != MyAppLockService::class.java.name) service = shadowOf(app).nextStartedService
        assertEquals(MyAppLockService::class.java.name, service!!.component!!.className)
        // No pattern screen is started, since FROM_PATTERN marks the check as already done.
        assertNull(shadowOf(a).nextStartedActivity)

        val rv = a.findViewById<RecyclerView>(R.id.rv_app)
        // Rows are only bound after measure and layout; a 6000 px tall list fits every item, so
        // the notes row has a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        val notes = a.appItems.indexOfFirst { it.packageName == "com.example.notes" }
        val wasLocked = a.appItems[notes].checked
        // A row tap flips the lock whatever its starting state, so the check compares against the
        // inverse.
        rv.findViewHolderForAdapterPosition(notes)!!.itemView.performClick()
        assertEquals(!wasLocked, AppLockDataManager.lockedPackages.contains("com.example.notes"))
        // Saved: the stored set (read through the manager's own preference), which a restart reads back, follows the toggle.
        val stored = AppLockDataManager::class.java.getDeclaredMethod("getLockStore").apply { isAccessible = true }
            .invoke(AppLockDataManager) as Set<*>
        assertEquals(!wasLocked, stored.contains("com.example.notes"))
    }

    @Test
    fun reopeningTheListAsksForThePatternFirst() {
        LockKit.grantPermissions()
        // Lock already on and no FROM extra: the list must ask for the pattern before anything
        // else.
        LockKit.lockState(open = true, pattern = pattern(0, 3, 6, 7))
        val a = list(null)
        val check = shadowOf(a).nextStartedActivityForResult
        assertEquals(KeyboardActivity::class.java.name, check.intent.component!!.className)
        // The list expects the pattern check's result back under request code 1.
        assertEquals(1, check.requestCode)

        val k = Robolectric.buildActivity(KeyboardActivity::class.java, check.intent).setup().get()
        // Opened by the list, the keyboard shows its settings icon.
        assertEquals(View.VISIBLE, k.findViewById<View>(R.id.iv_setting).visibility)
        // A wrong pattern shows the error text and keeps the screen open; the stored pattern then
        // finishes it.
        draw(k.findViewById(R.id.patternView), 0, 1, 2, 5)
        assertEquals(k.getString(R.string.pattern_wrong), k.findViewById<TextView>(R.id.tv_note_a).text.toString())
        assertFalse(k.isFinishing)
        draw(k.findViewById(R.id.patternView), 0, 3, 6, 7)
        assertTrue(k.isFinishing)
    }

    @Test
    fun patternCheckFromHomeOpensTheList() {
        LockKit.lockState(open = true, pattern = pattern(4, 5, 8, 7))
        // Mode 2 is the check started from home; a correct pattern must open the list marked
        // FROM_PATTERN and close the keyboard.
        val k = Robolectric.buildActivity(KeyboardActivity::class.java,
            Intent(app, KeyboardActivity::class.java).putExtra("do", 2)).setup().get()
        draw(k.findViewById<PatternView>(R.id.patternView), 4, 5, 8, 7)
        val next = shadowOf(k).nextStartedActivity
        assertEquals(LockAppListActivity::class.java.name, next.component!!.className)
        assertEquals("FROM_PATTERN", next.getStringExtra("FROM"))
        assertTrue(k.isFinishing)
    }

    @Test
    fun menuChangesThePatternOrTheQuestion() {
        LockKit.grantPermissions()
        LockKit.lockState(open = true, pattern = pattern(0, 1, 2, 5))
        // Each menu row gets a fresh list, because every row finishes the list it was tapped on.
        for ((item, target) in listOf(0 to KeyboardActivity::class.java, 1 to SettingQuestionActivity::class.java)) {
            val a = list("FROM_PATTERN")
            a.findViewById<View>(R.id.iv_setting).performClick()
            val menu = a.popupWindow as ItemPopupMenu
            assertTrue(menu.isShowing)
            (menu.contentView as LinearLayout).getChildAt(item).performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(target.name, next.component!!.className)
            // Row 0 must pass reset mode as the extra "do" equal to 1.
            if (item == 0) assertEquals(1, next.getIntExtra("do", -1))
            assertFalse(menu.isShowing)
        }
    }

    @Test
    fun closedListIsToldOfNoNewApp() {
        LockKit.grantPermissions()
        LockKit.lockState(open = true, pattern = pattern(0, 1, 2, 5))
        LockKit.install("com.example.notes", "Notes")
        val c = Robolectric.buildActivity(LockAppListActivity::class.java,
            Intent(app, LockAppListActivity::class.java).putExtra("FROM", "FROM_PATTERN")).setup()
        waitFor { c.get().appItems.any { it.packageName == "com.example.notes" } }
        // After pause, stop and destroy, a later install must not reach the list's items.
        c.pause().stop().destroy()
        LockKit.install("com.example.todo", "Todo")
        assertFalse(c.get().appItems.any { it.packageName == "com.example.todo" })
    }
}
