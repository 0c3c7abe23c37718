/*
 * Exercises the app lock screen under Robolectric: the lock service noticing a locked app in
 * front, pattern entry, Back and Home handling, and resetting a forgotten pattern through the
 * security answer. Each test first sets the shared lock state through LockKit, whose lockState
 * also clears AppLockMonitor's currentPackage and unlockPending. Because of that reset, one test's
 * pending unlock cannot reach the next. The lock screen learns which app it guards from the
 * "pkgName" extra. Started activities are read back from the shadows in the order they were
 * queued, one per nextStartedActivity call.
 */
package app.applock

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.applock.MyAppLockService
import absolutely.kotlin.clean.applock.activity.AnswerActivity
import absolutely.kotlin.clean.applock.activity.AppLockActivity
import absolutely.kotlin.clean.applock.activity.KeyboardActivity
import absolutely.kotlin.clean.applock.view.cell.PatternView
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.applock.LockKit.app
import app.applock.LockKit.draw
import app.applock.LockKit.idle
import app.applock.LockKit.pattern
import app.applock.LockKit.waitFor
import app.applock.data.AppLockDataManager
import app.applock.data.AppLockMonitor
import app.applock.data.LockSettings
import app.lock.menu.ItemPopupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLockScreenTest {

    /**
     * Only builds the controller; callers run setup() to take the activity through create, start
     * and resume with the package name already in its intent.
     */
    private fun lock(pkg: String) = Robolectric.buildActivity(AppLockActivity::class.java,
        Intent(app, AppLockActivity::class.java).putExtra("pkgName", pkg))

    @Test
    fun lockedAppInFrontBringsUpTheLock() {
        // Usage-stats access and overlay drawing are granted before the service is asked to start.
        LockKit.grantPermissions()
        LockKit.install("com.whatsapp", "WhatsApp")
        LockKit.lockState(open = true, pattern = pattern(0, 1, 2, 5))
        // Puts WhatsApp straight into the locked set, so no setup screen has to run.
        AppLockDataManager.lockedPackages.add("com.whatsapp")
        val now = System.currentTimeMillis()
        // A usage record running from five seconds ago up to now makes WhatsApp the latest app in
        // the shadow UsageStatsManager, and getTopPackage must report it.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName("com.whatsapp").setFirstTimeStamp(now - 5000)
                .setLastTimeStamp(now).setLastTimeUsed(now).build())
        assertEquals("com.whatsapp", AppLockMonitor.getTopPackage(app))

        // The call only queues a start on the shadow application, so the service is then built by
        // hand, and its create must post a foreground notification.
        LockSettings.INSTANCE.startLockServiceIfNeeded(app)
        assertEquals(MyAppLockService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val controller = Robolectric.buildService(MyAppLockService::class.java).create()
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        var shown: Intent? = null
        // The lock may be started only after later work, so waitFor polls the queued starts and
        // drains the main looper between tries until one shows up.
        waitFor { shown = shadowOf(app).nextStartedActivity; shown != null }
        assertEquals(AppLockActivity::class.java.name, shown!!.component!!.className)
        assertEquals("com.whatsapp", shown!!.getStringExtra("pkgName"))
        // Bringing up the lock marks an unlock as pending for WhatsApp.
        assertTrue(AppLockMonitor.unlockPending)
        controller.destroy()
    }

    @Test
    fun rightPatternUnlocksWrongOneShowsTheError() {
        LockKit.install("com.whatsapp", "WhatsApp")
        LockKit.lockState(open = true, pattern = pattern(2, 4, 6, 7))
        // The stored pattern is cells 2, 4, 6, 7, so the first draw below (0, 1, 2, 5) must leave
        // the screen open and show Wrong.
        val a = lock("com.whatsapp").setup().get()
        assertEquals("WhatsApp", a.appNameView.text.toString())
        // Both sides are upper-cased, so a case transform on the title view cannot fail the check.
        assertEquals(a.getString(R.string.enter_password).uppercase(), a.findViewById<TextView>(R.id.tv_name).text.toString().uppercase())
        assertTrue(AppLockMonitor.unlockPending)
        assertEquals("com.whatsapp", AppLockMonitor.currentPackage)
        val view = a.findViewById<PatternView>(R.id.patternView)
        draw(view, 0, 1, 2, 5)
        assertEquals(PatternView.DisplayMode.Wrong, view.displayMode)
        assertFalse(a.isFinishing)
        // Only the matching pattern finishes the activity and clears unlockPending.
        draw(view, 2, 4, 6, 7)
        assertTrue(a.isFinishing)
        assertFalse(AppLockMonitor.unlockPending)
    }

    @Test
    fun backGoesHomeAndHomeOrRecentsCloseTheLock() {
        LockKit.lockState(open = true, pattern = pattern(0, 1, 2, 5))
        // Back does not return to the locked app: it starts the home screen and finishes the lock.
        val back = lock("com.whatsapp").setup().get()
        back.onBackPressed()
        assertTrue(shadowOf(back).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(back.isFinishing)

        val home = lock("com.whatsapp").setup()
        // A second request for another package arrives as a new intent and must not add a page, so
        // pageViews still holds one.
        home.newIntent(Intent(app, AppLockActivity::class.java).putExtra("pkgName", "org.telegram.messenger"))
        assertEquals(1, home.get().pageViews.size)
        // A close-system-dialogs broadcast with reason "homekey" acts as a Home press, and idling
        // lets the receiver run before the checks.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        idle()
        assertTrue(home.get().isFinishing)
        // Closing this way also clears the monitor's currentPackage.
        assertNull(AppLockMonitor.currentPackage)
    }

    @Test
    fun forgottenPatternIsResetThroughTheSecurityAnswer() {
        LockKit.lockState(open = true, pattern = pattern(0, 1, 2, 5))
        // Question index 1 with answer "x", which the answer screen must show as the what_book
        // text.
        LockSettings.INSTANCE.setQuestionAndAnswer(1, "x")
        val lockScreen = lock("com.whatsapp").setup().get()
        // The settings icon opens an ItemPopupMenu, and its first row starts AnswerActivity.
        lockScreen.findViewById<View>(R.id.iv_setting).performClick()
        ((lockScreen.popupWindow as ItemPopupMenu).contentView as LinearLayout).getChildAt(0).performClick()
        val toAnswer = shadowOf(lockScreen).nextStartedActivity
        assertEquals(AnswerActivity::class.java.name, toAnswer.component!!.className)

        val a = Robolectric.buildActivity(AnswerActivity::class.java, toAnswer).setup().get()
        assertEquals(a.getString(R.string.what_book), a.findViewById<TextView>(R.id.tv_question).text.toString())
        val input = a.findViewById<EditText>(R.id.et_answer)
        // "y" only reveals the wrong-answer text, while " x " then passes, so surrounding spaces
        // are ignored when the answer is compared.
        input.setText("y")
        a.findViewById<View>(R.id.tv_save).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_wrong_answer).visibility)
        input.setText(" x ")
        a.findViewById<View>(R.id.tv_save).performClick()
        // A correct answer starts KeyboardActivity with "do" and "APP_FROM" both set to 1, and
        // finishes the answer screen.
        val reset = shadowOf(a).nextStartedActivity
        assertEquals(KeyboardActivity::class.java.name, reset.component!!.className)
        assertEquals(1, reset.getIntExtra("do", -1))
        assertEquals(1, reset.getIntExtra("APP_FROM", -1))
        assertTrue(a.isFinishing)

        val k = Robolectric.buildActivity(KeyboardActivity::class.java, reset).setup().get()
        val view = k.findViewById<PatternView>(R.id.patternView)
        // The new pattern is drawn twice, to enter and to confirm, and only then replaces the
        // stored password.
        draw(view, 3, 4, 5, 8)
        draw(view, 3, 4, 5, 8)
        assertEquals(pattern(3, 4, 5, 8), LockSettings.INSTANCE.password)
        // The screen finishes after a delay, so the looper is moved on 600 ms first, and a reset
        // that came from the lock starts nothing further.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(k.isFinishing)
        assertNull(shadowOf(k).nextStartedActivity)
    }
}
