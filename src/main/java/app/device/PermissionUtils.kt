/*
 * Extension checks for the special access the app relies on: accessibility service, overlay
 * drawing, notification listener, storage write and usage-stats access, plus a wrapper for
 * runtime-permission requests. Each check reads the current system state on every call and caches
 * nothing.
 */
package app.device

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import absolutely.kotlin.clean.battery.service.MMService
import app.ad.config.SizeFormatter

/**
 * Action string scoped to this app, e.g. package com.x yields com.x.GUIDE_BACK.
 */
val Context.guideBackAction: String
	get() = "${packageName}.GUIDE_BACK"

/**
 * 判断本应用辅助功能是否开启
 */
fun Context.isAccessibilityServiceEnabled(): Boolean {
	// getInt throws when the setting is missing, and the catch turns that into false.
	try {
		val accessibilityEnabled = Settings.Secure.getInt(
				contentResolver,
				Settings.Secure.ACCESSIBILITY_ENABLED)
		if (accessibilityEnabled != 1) {
			return false
		} else {
			val settingValue = Settings.Secure.getString(
					contentResolver,
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
			// Both are substring checks on the whole colon-separated list, so the service's simple
			// class name and the package name need only appear somewhere in it, not in the same
			// entry.
			return settingValue != null && settingValue.contains(MMService::class.java.simpleName) && settingValue.contains(packageName)
		}
	} catch (e: Exception) {
		return false
	}
}

/**
 * 悬浮窗权限
 *
 * @return true 已经授权
 */
fun Context.hasOverlayPermission() =
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this)
	else SizeFormatter.checkOverlayPermission(this)

/**
 * 检查通知读取权限
 *
 * @return true 已经授权
 */
fun Context.isNotificationListenerEnabled(): Boolean {
	val pkgName: String = packageName
	// Holds flattened component names joined by colons, e.g. pkg/.Service:other/.Listener; a match
	// on the package alone is enough, whatever the class.
	val flat: String? = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
	if (!TextUtils.isEmpty(flat)) {
		val names = flat!!.split(":")
		names.forEach {
			val cn = ComponentName.unflattenFromString(it)
			if (cn != null) {
				if (TextUtils.equals(pkgName, cn.packageName)) {
					return true
				}
			}
		}
	}
	return false
}

/**
 * 存储权限
 */
fun Context.hasStoragePermission(): Boolean {
	return (ContextCompat.checkSelfPermission(
			this, Manifest.permission.WRITE_EXTERNAL_STORAGE
	) == PackageManager.PERMISSION_GRANTED)
}

/**
 * 拉取app使用权限
 */
fun Context.hasUsageStatsPermission(): Boolean {
	var granted: Boolean

	// Below API 21 there is no usage-stats app op, so access is treated as granted.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
		granted = true
	} else {
		val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
		val mode = appOps.checkOpNoThrow(
				AppOpsManager.OPSTR_GET_USAGE_STATS,
				Process.myUid(),
				packageName
		)
		// Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give false.
		granted = mode == AppOpsManager.MODE_ALLOWED
	}

	return granted
}

/**
 * 申请权限
 */
fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
	// The answer arrives later in the activity's onRequestPermissionsResult under requestCode.
	ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
}

/**
 * The splash pre-scan runs on the same gate as the Home junk card: usage access.
 */
fun Context.canScanStorage() = hasUsageStatsPermission()
