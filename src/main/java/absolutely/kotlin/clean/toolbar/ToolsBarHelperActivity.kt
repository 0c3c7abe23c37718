/*
 * A pass-through activity with no layout of its own. It logs the click, maps the "to" extra to a
 * screen, starts that screen in a new task, and finishes at once.
 */
package absolutely.kotlin.clean.toolbar

import absolutely.kotlin.clean.battery.SaveBatteryActivity
import absolutely.kotlin.clean.boost.BoostActivity
import absolutely.kotlin.clean.clean.junk.JunkCleanActivity
import absolutely.kotlin.clean.fileManager.activity.FileManagerActivity
import absolutely.kotlin.clean.main.ui.SplashActivity
import absolutely.kotlin.clean.notification.ui.MessageListActivity
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.applock.data.AppLockDataManager
import app.applock.data.LockSettings
import app.notification.LockNewAppCallback

/**
 * Opens the screen a toolbar button or a reminder notification names in its "to" extra.
 */
class ToolsBarHelperActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes empty; the empty value is still logged and then falls through to
        // SplashActivity.
        val to = intent.getStringExtra("to") ?: ""
        AnalyticsHelper.logToolbarClick(to)
        // Toolbar and notification keys share a target where both exist. The app-lock key maps to
        // null so that the lock branch below runs, and unknown keys open SplashActivity.
        val target = when (to) {
            "to_notify_clean" -> MessageListActivity::class.java
            "notify_to_notifyclean" -> MessagePermissionActivity::class.java
            "to_junk_clean", "notify_to_junkclean" -> JunkCleanActivity::class.java
            "to_battery_saver", "notify_to_batterysaver" -> SaveBatteryActivity::class.java
            "to_device_boost" -> BoostActivity::class.java
            "to_file_manager" -> FileManagerActivity::class.java
            "notify_to_applock" -> null
            else -> SplashActivity::class.java
        }
        if (target != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the target start in its own task.
            startActivity(Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            // The reminder of a new app locks that app, then opens the lock.
            intent.getStringExtra("name")?.let { AppLockDataManager.load(LockNewAppCallback(it)) }
            LockSettings.INSTANCE.openLockOrSetup(this)
        }
        finish()
    }
}
