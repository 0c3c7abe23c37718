package app.cleaner.core.battery

import absolutely.kotlin.clean.battery.SaveBatteryActivity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import app.ad.config.SizeFormatter
import app.battery.stop.ActivityHolder
import app.clean.boost.AppCleanView
import app.permission.dialog.PermissionDialogListener
import app.ui.base.PermissionLauncher

/**
 * Battery saver permission callback: opens the overlay and accessibility settings, and once both
 * are granted puts the cleaning overlay up and starts stopping the selected apps.
 */
class BatteryPermissionCallback(private val activity: SaveBatteryActivity) : PermissionDialogListener() {

    override fun requestOverlayPermission() {
        PermissionLauncher.launchPermissionTypeTwo(activity)
    }

    override fun requestAccessibilityPermission() {
        activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }

    override fun onAllPermissionsGranted() {
        val apps = activity.getSelectedApps()
        if (apps.isEmpty()) return
        val view = AppCleanView(activity)
        view.listener = ActivityHolder(activity)
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        activity.addFloatView(view, params)
        view.showAppIcon(SizeFormatter.getAppIcon(activity, apps[0].packageName), apps.size, activity.getPendingCount())
        // MSG_FINISH opens the details page of the first app.
        activity.getHandler().sendEmptyMessage(2)
    }
}
