/*
 * Covers notification cleaning. NotificationService collects clearable notifications and answers
 * its broadcasts, and MessageListActivity groups the collected beans by app.
 * MessageAppManagerActivity saves the switch and per-app choices, and MessagePermissionActivity
 * asks for listener access before opening the list. NotificationService.getNotifications() is a
 * shared list, so clearCache empties it before each test. Broadcasts are matched by the action
 * prefix plus a suffix.
 */
package app.notification

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.activity.PermissionHelperActivity
import absolutely.kotlin.clean.clean.junk.CleanActivity
import absolutely.kotlin.clean.notification.NotificationBean
import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity
import absolutely.kotlin.clean.notification.ui.MessageListActivity
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity
import absolutely.kotlin.clean.service.NotificationService
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.core.modules.NotificationCleanManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationCleanerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val prefs = ctx.getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE)
    /**
     * A common prefix; the tests append suffixes such as ACTION_DELETE_NOTIFICATION to build each
     * action.
     */
    private val action = "fast.clean.junk.optimize.clear."

    @Before
    fun clearCache() = NotificationService.getNotifications().clear()

    /**
     * Gives up silently after 100 rounds, leaving the assertion that follows to report the
     * failure.
     */
    private fun pump(until: () -> Boolean) {
        for (i in 0 until 100) {
            if (until()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun grantAccess() = Settings.Secure.putString(ctx.contentResolver, "enabled_notification_listeners",
        ComponentName(ctx, NotificationService::class.java).flattenToString())

    private fun bean(pkg: String, title: String, time: Long) =
        NotificationBean(title = title, content = "text", pkgName = pkg, postTime = time)

    /**
     * Registers a launcher activity named pkg.Main, so the app lists find the package and a tapped
     * notification can open it.
     */
    private fun launcher(pkg: String) = shadowOf(ctx.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = pkg; name = "$pkg.Main"; applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
        })

    @Test
    fun serviceInterceptsClearableNotificationsAndAnswersBroadcasts() {
        grantAccess()
        NotificationCleanManager.setEnabled(true)
        val svc = Robolectric.buildService(NotificationService::class.java).create().get()
        svc.onListenerConnected()
        val n = Notification.Builder(ctx, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Hello").setContentText("there")
            .setContentIntent(PendingIntent.getActivity(ctx, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)).build()
        shadowOf(svc).addActiveNotification("com.x", 7, n)
        // onNotificationPosted gets null, so the capture must come from the active notification
        // added through the shadow.
        svc.onNotificationPosted(null)
        pump { NotificationService.getNotifications().isNotEmpty() }
        assertEquals("Hello", NotificationService.getNotifications()[0].title)
        // The captured notification must be cancelled, leaving no active ones, and saved once by
        // NotificationCleanManager.
        assertEquals(0, svc.activeNotifications.size)
        assertEquals(1, NotificationCleanManager.getSavedNotifications().size)
        assertTrue(shadowOf(ctx).broadcastIntents.any { it.action == action + "ACTION_GET_NOTIFICATION_COMPLETE" })
        // A delete broadcast carrying the captured bean, with key_from_from false, must empty the
        // list and answer with DELETE_UPDATE.
        ctx.sendBroadcast(Intent(action + "ACTION_DELETE_NOTIFICATION")
            .putExtra("key_delete_notification", NotificationService.getNotifications()[0]).putExtra("key_from_from", false))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NotificationService.getNotifications().isEmpty())
        assertTrue(shadowOf(ctx).broadcastIntents.any { it.action == action + "ACTION_DELETE_UPDATE_NOTIFICATION" })
    }

    @Test
    fun listGroupsByAppOpensATappedOneAndCleansAll() {
        // Beans are added newest first: com.b at time 3, then com.a at 2 and 1.
        NotificationService.getNotifications().addAll(listOf(bean("com.b", "B1", 3), bean("com.a", "A2", 2), bean("com.a", "A1", 1)))
        launcher("com.a")
        val a = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        assertEquals(4, a.findViewById<RecyclerView>(R.id.rvMessage).adapter!!.itemCount)
        // One header of type 1 is followed by three items of type 2. The expected order A1, A2, B1
        // has com.a before com.b and older before newer.
        assertEquals(listOf(1, 2, 2, 2), a.items.map { it.type })
        assertEquals(listOf("A1", "A2", "B1"), a.items.drop(1).map { it.notificationItem!!.title })
        assertEquals(View.GONE, a.findViewById<View>(R.id.clNoMessage).visibility)

        // Tapping item 1 opens com.a's launcher activity and sends a delete broadcast for that
        // notification.
        a.adapter.listener.onItemClick(1, 0, null)
        assertEquals(ComponentName("com.a", "com.a.Main"), shadowOf(a).nextStartedActivity.component)
        assertTrue(shadowOf(ctx).broadcastIntents.any { it.action == action + "ACTION_DELETE_NOTIFICATION" })

        a.findViewById<Button>(R.id.btClean).performClick()
        val clean = shadowOf(a).nextStartedActivity
        assertEquals(CleanActivity::class.java.name, clean.component!!.className)
        // INTENT_TYPE 4 is the notification clean's type, and INTENT_VALUE carries the three beans
        // that were cleaned. The list must then finish and broadcast a delete-all.
        assertEquals(4, clean.getIntExtra("INTENT_TYPE", 0))
        assertEquals(3, clean.getIntExtra("INTENT_VALUE", 0))
        assertTrue(a.isFinishing)
        assertTrue(shadowOf(ctx).broadcastIntents.any { it.action == action + "ACTION_DELETE_ALL_NOTIFICATION" })
    }

    @Test
    fun settingsSwitchAndPerAppChoiceAreSaved() {
        launcher("com.y")
        val a = Robolectric.buildActivity(MessageAppManagerActivity::class.java).setup().get()
        val row = a.appItems.indexOfFirst { it.packageName == "com.y" }
        // Apps start locked. Tapping the row unlocks it, adds the package to the excluded set and
        // saves it under notify_clean_packages.
        assertTrue(a.appItems[row].locked)
        a.getAppAdapter().listener.onItemClick(row, 0, null)
        assertFalse(a.appItems[row].locked)
        assertTrue(NotificationCleanManager.getExcludedPackages().contains("com.y"))
        assertTrue(prefs.getStringSet("notify_clean_packages", null)!!.contains("com.y"))
        // Checking the switch must enable cleaning in NotificationCleanManager.
        a.findViewById<CompoundButton>(R.id.swEnable).isChecked = true
        assertTrue(NotificationCleanManager.isEnabled())
    }

    @Test
    fun introAsksForAccessThenOpensTheList() {
        val controller = Robolectric.buildActivity(MessagePermissionActivity::class.java).setup()
        val a = controller.get()
        // Without access, the button only opens PermissionHelperActivity with permissionType 3.
        a.findViewById<Button>(R.id.btCleanNow).performClick()
        val ask = shadowOf(a).nextStartedActivity
        assertEquals(PermissionHelperActivity::class.java.name, ask.component!!.className)
        assertEquals(3, ask.getIntExtra("permissionType", 0))
        grantAccess()
        // Once access is written, resuming the page opens the list, turns cleaning on and
        // finishes.
        controller.pause().resume()
        assertEquals(MessageListActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(NotificationCleanManager.isEnabled())
        assertTrue(a.isFinishing)
    }
}
