/*
 * Turns package names into app labels and builds two package-name lists from the package manager,
 * a shared whitelist object and system services. getSafePackages joins both whitelist lists, the
 * default launcher and every installed input method into one list, which may hold duplicates.
 * getSystemPackages keeps installed packages that carry the system flag, minus the noIgnoreSysPkg
 * entries. Failures inside each function are swallowed and give partial or fallback results.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import app.clean.filter.PackageWhitelist

/**
 * 获取包名或者对应的应用名称
 *
 * @return 失败返回原包名
 */
fun String.getAppLabel(
	pm: PackageManager
): String {
	val pkgName = this
	// Starts as the package name, so an unknown or uninstalled package returns its own name
	// unchanged.
	var result = pkgName
	try {
		val info = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
		result = pm.getApplicationLabel(info).toString()
	} catch (e: PackageManager.NameNotFoundException) {
	}
	return result
}

/**
 * 不杀进程白名单+锁机号码桌面应用+输入法
 */
fun getSafePackages(context: Context?): ArrayList<String> {
	val result = ArrayList<String>()
	result.addAll(PackageWhitelist.INSTANCE.noShowIgnoreSysPkg)
	result.addAll(PackageWhitelist.INSTANCE.mustIgnoreSysPkg)
	var pkg: String? = null
	// 默认桌面
	if (context != null) {
		val localIntent = Intent(Intent.ACTION_MAIN)
		localIntent.addCategory(Intent.CATEGORY_HOME)
		val resolveInfo =
			context.packageManager.resolveActivity(localIntent, 0)
		// Skips the case where the home intent resolves to the framework package "android" rather
		// than to a launcher app.
		if (resolveInfo?.activityInfo != null && "android" != resolveInfo.activityInfo.packageName) {
			pkg = resolveInfo.activityInfo.packageName
		}
	}
	if (pkg != null) {
		result.add(pkg)
	}
	// 输入法
	try {
		// With a null context the !! throws here and the catch swallows it, so only the whitelist
		// entries are returned.
		val inputMethodInfoList =
			(context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).inputMethodList
		if (inputMethodInfoList != null) {
			for (i in inputMethodInfoList.indices) {
				result.add(inputMethodInfoList[i].packageName)
			}
		}
	} catch (e: Exception) {
		//没有输入法服务的手机
	}
	return result
}

/**
 * 获取系统应用列表
 */
fun getSystemPackages(context: Context): ArrayList<String> {
	val allSysPkgList = ArrayList<String>()
	val pm = context.packageManager
	try {
		val pkgList = pm.getInstalledPackages(0)
		val noIgnorePkg = PackageWhitelist.INSTANCE.noIgnoreSysPkg
		for (i in pkgList.indices) {
			val appInfo = pkgList[i].applicationInfo
			//非系统应用   false - 系统应用 true - 非系统应用
			val isNoSys = appInfo.flags and ApplicationInfo.FLAG_SYSTEM <= 0
			val pkgName = appInfo.packageName
			//支持无法加入到到系统应用中筛选不杀，隐藏样式
			val canBeNoShow = !noIgnorePkg.contains(pkgName)
			if (!isNoSys && canBeNoShow) {
				allSysPkgList.add(pkgName)
			}
		}
	} catch (e: Exception) {
	}
	return allSysPkgList
}
