/*
 * Runs MainService and ToolsBarHelperActivity under Robolectric and checks the notifications
 * involved. These are the foreground toolbar under id 1 and its rebuild on a locale change,
 * NotificationHelper's summary of intercepted notifications, and the reminders raised by
 * screen-on, package-added and battery broadcasts. A final test checks the screen a toolbar button
 * opens.
 */
package app.notification

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.notification.NotificationBean
import absolutely.kotlin.clean.notification.ui.MessageListActivity
import absolutely.kotlin.clean.service.MainService
import absolutely.kotlin.clean.service.NotificationService
import absolutely.kotlin.clean.toolbar.ToolsBarHelperActivity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import app.core.modules.NotificationCleanManager
import app.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainServiceTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use looks the manager up again.
     */
    private val nm get() = ctx.getSystemService(NotificationManager::class.java)

    private fun service() = Robolectric.buildService(MainService::class.java).create().get()

    @Test
    fun toolbarIsTheForegroundNotificationAndIsRebuiltOnLocaleChange() {
        val svc = service()
        // Creating the service must put it in the foreground under id 1, using the toolbar layout.
        assertEquals(1, shadowOf(svc).lastForegroundNotificationId)
        assertEquals(R.layout.notification_view_layout, shadowOf(svc).lastForegroundNotification.contentView.layoutId)
        // The locale broadcast is handled once the looper runs, and the toolbar must still be the
        // foreground notification with id 1.
        ctx.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(svc).lastForegroundNotificationId)
    }

    @Test
    fun summaryShowsTheInterceptedNotifications() {
        // Writing NotificationService into enabled_notification_listeners is how listener access
        // is granted here.
        Settings.Secure.putString(ctx.contentResolver, "enabled_notification_listeners",
            ComponentName(ctx, NotificationService::class.java).flattenToString())
        NotificationCleanManager.setEnabled(true)
        // The shared list is cleared before the bean is added and again afterwards, so no other
        // test sees it.
        NotificationService.getNotifications().apply { clear(); add(NotificationBean(title = "t", pkgName = "com.x")) }
        NotificationHelper.notifyMessages()
        // The summary is read from the manager of NotificationHelper.app, the context the helper
        // posts through.
        val summary = NotificationHelper.app.getSystemService(NotificationManager::class.java)
        assertEquals(R.layout.view_notification_management, shadowOf(summary).getNotification(2019).contentView.layoutId)
        NotificationService.getNotifications().clear()
    }

    @Test
    fun remindersFollowScreenOnInstallAndLowBattery() {
        // The first launch is set five days back, install reminders are turned on and both remind
        // counters are set to 0, so each broadcast below can post its reminder.
        NotificationHelper.setFirstLauncher(System.currentTimeMillis() - 5 * 24 * 3600 * 1000L)
        SettingsStore.setAppInstall(true); SettingsStore.setJunkScanRemind(0); SettingsStore.setLowBatteryRemind(0)
        service()
        ctx.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        ctx.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.x")))
        // A level of 20 on a scale of 100 is 20 percent.
        ctx.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100))
        shadowOf(Looper.getMainLooper()).idle()
        // Every listed id must have a posted notification. The id is the failure message, so a
        // miss names the reminder that is absent.
        for (id in listOf(8888, 9999, 1000, 6666)) assertNotNull("$id", shadowOf(nm).getNotification(id))
    }

    @Test
    fun toolbarButtonOpensItsScreen() {
        val a = Robolectric.buildActivity(ToolsBarHelperActivity::class.java,
            Intent(ctx, ToolsBarHelperActivity::class.java).putExtra("to", "to_notify_clean")).setup().get()
        assertEquals(MessageListActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }
}
