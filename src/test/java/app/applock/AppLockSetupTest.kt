/*
 * Covers first-time app-lock setup. The steps are choosing between the setup screen and the
 * pattern check, the first-run list of preselected apps, drawing and confirming a new pattern,
 * picking a security question, Back handling, and the setup screen's reaction to installs after it
 * closes. The flow goes FirstAppLockActivity, then KeyboardActivity, then SettingQuestionActivity,
 * then LockAppListActivity. Each step is asserted through the intent the screen before it starts
 * and, where one is expected, request code 101. Lock state lives in LockSettings and
 * AppLockDataManager and is shared across tests, so each test sets what it relies on through
 * LockKit first.
 */
package app.applock

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.applock.activity.FirstAppLockActivity
import absolutely.kotlin.clean.applock.activity.KeyboardActivity
import absolutely.kotlin.clean.applock.activity.LockAppListActivity
import absolutely.kotlin.clean.applock.activity.SettingQuestionActivity
import absolutely.kotlin.clean.applock.view.QuestionSpiner
import absolutely.kotlin.clean.applock.view.cell.PatternView
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.applock.LockKit.app
import app.applock.LockKit.draw
import app.applock.LockKit.pattern
import app.applock.LockKit.waitFor
import app.applock.data.AppLockDataManager
import app.applock.data.LockSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLockSetupTest {

    @Test
    fun openGoesToSetupFirstThenToThePatternCheck() {
        // A bare Activity is the host that openLockOrSetup starts screens from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LockKit.lockState(open = false)
        // While the lock was never opened, the setup screen is started. After markLockOpened the
        // same call starts KeyboardActivity with "do" set to 2.
        LockSettings.INSTANCE.openLockOrSetup(host)
        assertEquals(FirstAppLockActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        LockSettings.INSTANCE.markLockOpened()
        LockSettings.INSTANCE.openLockOrSetup(host)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(KeyboardActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("do", -1))
    }

    @Test
    fun firstRunLocksThePrivacyAppsAndLetsOneBeUnticked() {
        LockKit.install("com.whatsapp", "WhatsApp")
        LockKit.install("org.telegram.messenger", "Telegram")
        LockKit.install("com.example.notes", "Notes")
        // The list fills in the background, so waitFor polls until both messaging apps are in it.
        val a = Robolectric.buildActivity(FirstAppLockActivity::class.java).setup().get()
        waitFor { a.appList.any { it.packageName == "com.whatsapp" } && a.appList.any { it.packageName == "org.telegram.messenger" } }
        // Notes is installed but never offered, so only some installed apps are listed.
        assertFalse(a.appList.any { it.packageName == "com.example.notes" })
        // The save label's number is one less than the list size, so one list entry is not counted
        // as an app to lock.
        val count = a.appList.size - 1
        val save = a.findViewById<TextView>(R.id.tv_save)
        assertEquals(a.getString(R.string.save_lock_count, count), save.text.toString())
        // Listed apps start out locked: WhatsApp is in lockedPackages before any tap.
        assertTrue(AppLockDataManager.lockedPackages.contains("com.whatsapp"))

        val rv = a.findViewById<RecyclerView>(R.id.rv_app)
        // The activity is never drawn, so the list is measured and laid out at 1080×4000 to bind
        // view holders before a row can be looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        val row = rv.findViewHolderForAdapterPosition(a.appList.indexOfFirst { it.packageName == "com.whatsapp" })!!.itemView
        // One tap unticks the row, removes WhatsApp from the locked set and lowers the save count
        // by one.
        row.performClick()
        assertFalse(row.findViewById<CheckBox>(R.id.cb_choose).isChecked)
        assertFalse(AppLockDataManager.lockedPackages.contains("com.whatsapp"))
        assertEquals(a.getString(R.string.save_lock_count, count - 1), save.text.toString())

        // Save starts KeyboardActivity for a result with request code 101.
        save.performClick()
        val next = shadowOf(a).nextStartedActivityForResult
        assertEquals(KeyboardActivity::class.java.name, next.intent.component!!.className)
        assertEquals(101, next.requestCode)
    }

    @Test
    fun newPatternIsDrawnTwiceThenTheQuestionIsAsked() {
        LockKit.lockState(open = false)
        val a = Robolectric.buildActivity(KeyboardActivity::class.java).setup().get()
        val view = a.findViewById<PatternView>(R.id.patternView)
        // Two cells are too few, so the view shows Wrong.
        draw(view, 0, 1)
        assertEquals(PatternView.DisplayMode.Wrong, view.displayMode)
        // A valid first pattern asks for it again through the reinput note and shows the reset
        // option.
        draw(view, 0, 1, 2, 5)
        assertEquals(a.getString(R.string.reinput), a.findViewById<TextView>(R.id.tv_note_a).text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_reset).visibility)
        // A second pattern that differs from the first shows pattern_wrong in the other note.
        draw(view, 0, 1, 2, 4)
        assertEquals(a.getString(R.string.pattern_wrong), a.findViewById<TextView>(R.id.tv_note_b).text.toString())
        // A matching repeat stores the pattern in LockKit's cell format and starts
        // SettingQuestionActivity with request code 101.
        draw(view, 0, 1, 2, 5)
        assertEquals(pattern(0, 1, 2, 5), LockSettings.INSTANCE.password)
        val next = shadowOf(a).nextStartedActivityForResult
        assertEquals(SettingQuestionActivity::class.java.name, next.intent.component!!.className)
        assertEquals(101, next.requestCode)
    }

    @Test
    fun securityQuestionAndAnswerAreSavedAndTheListOpens() {
        val a = Robolectric.buildActivity(SettingQuestionActivity::class.java).setup().get()
        val spinner = a.findViewById<QuestionSpiner>(R.id.bt_choose)
        // List position 2 must show the what_movie text and later be stored as question 2.
        spinner.listView.performItemClick(null, 2, 2L)
        assertEquals(a.getString(R.string.what_movie), a.findViewById<TextView>(R.id.tvChoose).text.toString())
        val button = a.findViewById<TextView>(R.id.bottom_button)
        // The button stays disabled until an answer is typed.
        assertFalse(button.isEnabled)
        // The typed answer has spaces around it, and the stored answer must be "Casablanca",
        // trimmed.
        a.findViewById<EditText>(R.id.et_answer).setText("  Casablanca ")
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals(2, LockKit.question())
        assertEquals("Casablanca", LockSettings.INSTANCE.securityAnswer)
        // Saving starts LockAppListActivity marked FROM_SECURITY_QUESTION, sets result code 101
        // and finishes.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(LockAppListActivity::class.java.name, next.component!!.className)
        assertEquals("FROM_SECURITY_QUESTION", next.getStringExtra("FROM"))
        assertEquals(101, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun backLeavesThePatternAndQuestionScreens() {
        LockKit.lockState(open = false)
        val k = Robolectric.buildActivity(KeyboardActivity::class.java).setup().get()
        // Back on the pattern screen finishes with result code 1, while on the question screen it
        // only has to finish.
        k.findViewById<View>(R.id.view_back).performClick()
        assertEquals(1, shadowOf(k).resultCode)
        assertTrue(k.isFinishing)
        val q = Robolectric.buildActivity(SettingQuestionActivity::class.java).setup().get()
        q.findViewById<View>(R.id.view_back).performClick()
        assertTrue(q.isFinishing)
    }

    @Test
    fun closedSetupScreenIsToldOfNoNewApp() {
        LockKit.install("com.whatsapp", "WhatsApp")
        // The controller is kept so the activity can be taken through pause, stop and destroy.
        val c = Robolectric.buildActivity(FirstAppLockActivity::class.java).setup()
        waitFor { c.get().appList.any { it.packageName == "com.whatsapp" } }
        // After destroy, an install reported to AppManager must not reach the closed screen, so
        // Viber stays out of its list.
        c.pause().stop().destroy()
        LockKit.install("com.viber.voip", "Viber")
        assertFalse(c.get().appList.any { it.packageName == "com.viber.voip" })
    }
}
