/*
 * Static helpers, callable from Java through @JvmStatic on the companion, that turn byte counts
 * into short size texts and split them back apart, walk external storage for media files, look up
 * and group installed apps, and style the status bar. The text made by format is what valuePart
 * and unitPart expect: a number followed directly by a unit. All the file finders share one
 * depth-first walk of the primary external directory, set up with an extension test and a minimum
 * modification time. Most of the differently named getters simply call one base method, so
 * changing the base changes them all.
 */
package app.ad.config

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.battery.stop.AppInfo
import app.clean.filter.FileTypes
import app.device.getAppLabel
import app.device.getSafePackages
import app.device.getSystemPackages
import app.storage.bean.MediaFileBean
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Size of a file, or the total of a directory tree. */
fun getDirectorySize(path: String?): Long = SizeFormatter.getFileSize(path)

/**
 * Hands the throwable to logException, so its message and stack trace are logged at error level
 * under TAG.
 */
fun logError(t: Throwable?) = SizeFormatter.logException(t)

/**
 * Shared helpers: size texts, files on external storage, app icons and groups, status bar.
 */
class SizeFormatter {
    companion object {
        private const val TAG = "SizeFormatter"
        /**
         * Indexed by how many times the size was divided by 1024. TB is the last unit, so anything
         * larger stays in TB with a value of 1024 or more.
         */
        private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")
        /**
         * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The new-file getters
         * subtract it from the current time to get their cutoff.
         */
        private const val NEW_FILE_AGE = 7L * 24 * 60 * 60 * 1000

        // ---- size texts: "12.34MB", split into value "12.34" and unit "MB" ----

        @JvmStatic
        fun format(context: Context?, size: Long): String {
            // Divides by 1024 until the value is under 1024 or the units run out. For example,
            // 1,572,864 bytes becomes 1536, then 1.5 with unit 2, giving "1.50MB", while 500 gives
            // "500.00B". A negative size never enters the loop and is shown in B. The context
            // argument is not read.
            var value = size.toDouble()
            var unit = 0
            while (value >= 1024 && unit < UNITS.size - 1) {
                value /= 1024
                unit++
            }
            // Locale.US keeps a dot as the decimal separator whatever the device locale is, so the
            // text always has the same shape.
            return String.format(Locale.US, "%.2f%s", value, UNITS[unit])
        }

        @JvmStatic
        fun formatSize(context: Context?, size: Long) = format(context, size)

        /** The leading number of a formatted text; the whole text when it has no unit. */
        @JvmStatic
        fun valuePart(text: String?): String {
            // Scans from the start while it sees digits, dots, commas or minus signs. "1.50MB"
            // stops at 'M' and gives "1.50", "MB" gives "", "12.00" gives the whole text, and null
            // gives "".
            val s = text ?: return ""
            var end = 0
            while (end < s.length && (s[end].isDigit() || s[end] == '.' || s[end] == ',' || s[end] == '-')) end++
            return s.substring(0, end)
        }

        /** What follows the number; "" when there is none. */
        @JvmStatic
        fun unitPart(text: String?): String = text?.substring(valuePart(text).length)?.trim() ?: ""

        /**
         * These getters return exactly what valuePart or unitPart returns for the same text.
         */
        @JvmStatic fun getSizeValue(text: String?) = valuePart(text)
        @JvmStatic fun getSizeNumber(text: String?) = valuePart(text)
        @JvmStatic fun getNumber(text: String?) = valuePart(text)
        @JvmStatic fun formatValue(text: String?) = valuePart(text)
        @JvmStatic fun getSizeUnit(text: String?) = unitPart(text)
        @JvmStatic fun getUnit(text: String?) = unitPart(text)
        @JvmStatic fun formatUnit(text: String?) = unitPart(text)

        /**
         * A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
         * The default locale and time zone apply.
         */
        @JvmStatic
        fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))

        /** Hour and minute for today, with the date before it otherwise. */
        @JvmStatic
        fun formatTime(time: Long): String =
            SimpleDateFormat(if (isSameDay(time, System.currentTimeMillis())) "HH:mm" else "MM-dd HH:mm",
                Locale.getDefault()).format(Date(time))

        /**
         * Compares calendar year and day of year in the default time zone. Two times one minute
         * apart across local midnight count as different days, and the same date in different
         * years does not match.
         */
        @JvmStatic
        fun isSameDay(time1: Long, time2: Long): Boolean {
            val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
            val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
        }

        @JvmStatic
        fun logException(t: Throwable?) {
            Log.e(TAG, t?.message, t)
        }

        // ---- files ----

        @JvmStatic
        fun getFileSize(path: String?): Long {
            // A null or empty path gives 0. walkTopDown also yields the start path itself, so a
            // plain file returns its own length and a directory sums every regular file beneath
            // it. A path that does not exist gives 0, because nothing passes isFile.
            if (path.isNullOrEmpty()) return 0L
            return File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }

        /**
         * Only existence is tested, so a directory also counts as valid.
         */
        @JvmStatic
        fun isValidFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

        /**
         * A path such as "/" has an empty name, which ifEmpty turns into null, so callers never
         * get "".
         */
        @JvmStatic
        fun getFileName(path: String?): String? = if (path.isNullOrEmpty()) null else File(path).name.ifEmpty { null }

        /** The label of the app inside an APK file, or null. */
        @JvmStatic
        fun getAppName(path: String?, pm: PackageManager): String? {
            if (path.isNullOrEmpty()) return null
            return try {
                // The archive is parsed without being installed. Its source paths are then pointed
                // at the file so that loadLabel can resolve the label from that archive's
                // resources.
                val info = pm.getPackageArchiveInfo(path, 0)?.applicationInfo ?: return null
                info.sourceDir = path
                info.publicSourceDir = path
                info.loadLabel(pm).toString()
            } catch (e: Exception) {
                // Any failure while parsing or loading the label gives null, the same result as a
                // file that is not an APK.
                null
            }
        }

        /** The storage volumes (StorageVolume), or the primary external directory when none is listed. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getStorageVolumes(context: Context?): List<T?>? {
            // A null context or a missing service gives null, not an empty list.
            val sm = context?.getSystemService(Context.STORAGE_SERVICE) as? StorageManager ?: return null
            val volumes: List<Any?> = try {
                // From API 24 the public storageVolumes list is used. Before that, a getVolumeList
                // method is looked up and called by reflection.
                if (Build.VERSION.SDK_INT >= 24) sm.storageVolumes
                else (sm.javaClass.getMethod("getVolumeList").invoke(sm) as Array<Any?>).toList()
            } catch (e: Exception) {
                // A failed lookup is logged and treated as finding no volumes, which then falls
                // back to the primary directory below.
                logException(e)
                emptyList()
            }
            // The elements are either volume objects or, when none were found, a single File.
            // getVolumePath accepts both kinds.
            return (volumes.ifEmpty { listOf(Environment.getExternalStorageDirectory()) }) as List<T?>
        }

        @JvmStatic
        fun getVolumePath(volume: Any): String = try {
            // A File gives its own path. On API 30 and up, a StorageVolume gives its directory
            // path, or "" when it has no directory. Any other object is asked for getPath by
            // reflection. Any exception gives "".
            when {
                volume is File -> volume.path
                Build.VERSION.SDK_INT >= 30 && volume is StorageVolume -> volume.directory?.path ?: ""
                else -> volume.javaClass.getMethod("getPath").invoke(volume) as String
            }
        } catch (e: Exception) {
            ""
        }

        /** Files under external storage (hidden ones skipped) whose extension passes [accept]. */
        private fun findFiles(accept: (String) -> Boolean, since: Long = 0L): ArrayList<MediaFileBean> {
            // Walks iteratively with an explicit stack, where removeLast makes it
            // last-in-first-out, so a deep tree cannot overflow the call stack.
            val result = ArrayList<MediaFileBean>()
            val dirs = ArrayDeque<File>().apply { add(Environment.getExternalStorageDirectory()) }
            while (dirs.isNotEmpty()) {
                // listFiles gives null for a directory that cannot be read, and such a directory
                // is skipped.
                val children = dirs.removeLast().listFiles() ?: continue
                for (file in children) {
                    // Skipping dot-names applies to directories too, so nothing inside a hidden
                    // folder is ever visited.
                    if (file.name.startsWith(".")) continue
                    // Directories are pushed for later. A file is tested by its lowercased
                    // extension with a dot in front, so "IMG.JPG" is tested as ".jpg" and a file
                    // with no extension as ".".
                    if (file.isDirectory) {
                        dirs.add(file)
                    } else if (accept("." + file.extension.lowercase(Locale.ROOT)) && file.lastModified() >= since) {
                        // The absolute path is stored both as the fingerprint and as the thumbnail
                        // path. With the default since of 0, every modification time passes.
                        result.add(MediaFileBean(file.name).apply {
                            fingerprint = file.absolutePath
                            thumbnailPath = file.absolutePath
                            size = file.length()
                            modifiedTime = file.lastModified()
                        })
                    }
                }
            }
            return result
        }

        /**
         * Each kind makes its own full walk of external storage, so asking for two kinds walks the
         * tree twice.
         */
        private fun images(since: Long = 0L) = findFiles({ FileTypes.imageTypes.contains(it) }, since)
        private fun videos(since: Long = 0L) = findFiles({ FileTypes.videoTypes.contains(it) }, since)
        private fun audios(since: Long = 0L) = findFiles({ FileTypes.audioTypes.contains(it) }, since)
        private fun documents(since: Long = 0L) = findFiles({ FileTypes.documentTypes.contains(it) }, since)

        /** Images grouped by the path of their folder. */
        @JvmStatic
        fun loadCategories(context: Context): LinkedHashMap<String, ArrayList<MediaFileBean>> {
            // LinkedHashMap keeps the folders in the order their first image was met during the
            // walk. An image with no parent folder goes under "".
            val map = LinkedHashMap<String, ArrayList<MediaFileBean>>()
            for (image in images()) {
                map.getOrPut(File(image.fingerprint).parent ?: "") { ArrayList() }.add(image)
            }
            return map
        }

        @JvmStatic
        fun imagesByCategory(context: Context) = loadCategories(context)

        /**
         * Only the primary external storage tree is scanned; the context argument is not read.
         */
        @JvmStatic
        fun getVideoFiles(context: Context): ArrayList<MediaFileBean> = videos()

        @JvmStatic
        fun getAudioFiles(context: Context): ArrayList<MediaFileBean> = audios()

        @JvmStatic
        fun getDocumentFiles(context: Context): ArrayList<MediaFileBean> = documents()

        // New files: those changed in the last 7 days, as images, videos, audio and documents.
        @JvmStatic
        fun getNewImageFiles(context: Context) = images(System.currentTimeMillis() - NEW_FILE_AGE)

        /**
         * The cutoff is computed at call time and compared with >=, so a file changed exactly
         * seven days ago is still included.
         */
        @JvmStatic
        fun getNewVideoFiles(context: Context) = videos(System.currentTimeMillis() - NEW_FILE_AGE)

        @JvmStatic
        fun getNewAudioFiles(context: Context) = audios(System.currentTimeMillis() - NEW_FILE_AGE)

        @JvmStatic
        fun getNewDocumentFiles(context: Context) = documents(System.currentTimeMillis() - NEW_FILE_AGE)

        // ---- apps ----

        /** The app's icon; the default app icon when the package is unknown. */
        @JvmStatic
        fun getAppIcon(context: Context, packageName: String?): Drawable {
            val pm = context.packageManager
            if (!packageName.isNullOrEmpty()) {
                try {
                    // Only NameNotFoundException is caught. In that case, and for a null or empty
                    // name, the default activity icon is returned.
                    return pm.getApplicationIcon(packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
            return pm.defaultActivityIcon
        }

        /** Glide model for the app's icon. */
        @JvmStatic
        fun getIconPath(context: Context, packageName: String?) = getAppIcon(context, packageName)

        @JvmStatic
        fun isPackageInstalled(packageName: String?): Boolean {
            // The application-wide MyApp.instance is used instead of any caller context. A null or
            // empty name returns false without a lookup.
            if (packageName.isNullOrEmpty()) return false
            return try {
                MyApp.instance.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        @JvmStatic
        fun uninstallApp(activity: Activity, packageName: String?, requestCode: Int) {
            // Opens the system uninstall screen for the package. The outcome comes back to the
            // activity's onActivityResult under requestCode.
            activity.startActivityForResult(Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName")), requestCode)
        }

        /**
         * Installed apps that are not stopped, apart from this app and the safe ones: user apps to
         * stop (selected) and system apps to keep. Each group is put under every key its readers use.
         */
        @JvmStatic
        fun getRunningAppGroups(context: Context): Map<String, List<AppInfo>> {
            val pm = context.packageManager
            // Both lists become hash sets, so each membership test in the loop takes constant
            // time.
            val safe = getSafePackages(context).toHashSet()
            val system = getSystemPackages(context).toHashSet()
            val run = ArrayList<AppInfo>()
            val keep = ArrayList<AppInfo>()
            for (app in pm.getInstalledApplications(0)) {
                val pkg = app.packageName
                // Skips this app, safe packages and apps flagged as stopped. For example, a
                // package in neither set goes to run with selected set to true, while a package in
                // system goes to keep unselected.
                if (pkg == context.packageName || pkg in safe || (app.flags and ApplicationInfo.FLAG_STOPPED) != 0) continue
                val info = AppInfo(pkg, pkg.getAppLabel(pm))
                if (pkg in system) keep.add(info) else run.add(info.apply { selected = true })
            }
            run.sortBy { it.appName }
            keep.sortBy { it.appName }
            val groups = HashMap<String, List<AppInfo>>()
            // The keys are the localized string texts, not resource ids, so readers must look them
            // up through getString of the same resources. All four keys point to the same run list
            // object, so changing it through one key changes it under every key.
            for (key in intArrayOf(R.string.suggest_stop_apps, R.string.stop_apps, R.string.power_intensive_apps, R.string.feature_name_foreground)) {
                groups[context.getString(key)] = run
            }
            for (key in intArrayOf(R.string.whitelist_apps, R.string.battery_sipper_sys, R.string.feature_name_background)) {
                // As above, the three keys share the single keep list.
                groups[context.getString(key)] = keep
            }
            return groups
        }

        @JvmStatic fun getAppGroups(context: Context) = getRunningAppGroups(context)
        @JvmStatic fun getAppInfoMap(context: Context) = getRunningAppGroups(context)
        @JvmStatic fun getBatteryApps(context: Context) = getRunningAppGroups(context)
        @JvmStatic fun getGroupedApps(context: Context) = getRunningAppGroups(context)

        // ---- device ----

        @JvmStatic
        fun setStatusBarColor(activity: Activity, color: Int) {
            // The translucent flag must be cleared and system bar backgrounds enabled, or the
            // color set on the next line is not drawn.
            activity.window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = color
            }
        }

        @JvmStatic
        fun applyColor(activity: Activity, color: Int) = setStatusBarColor(activity, color)

        /** Dark status bar icons when [light] is true. */
        @JvmStatic
        fun setLightStatusBar(activity: Activity, light: Boolean) {
            // The light status bar flag exists only from API 23; below that the call does nothing.
            if (Build.VERSION.SDK_INT < 23) return
            val decor = activity.window.decorView
            // Only the light flag bit is set or cleared. All other visibility flags keep their
            // values.
            decor.systemUiVisibility = if (light) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        /** Overlay permission before API 23, through the app-op (24, SYSTEM_ALERT_WINDOW). */
        @JvmStatic
        fun checkOverlayPermission(context: Context): Boolean = try {
            // checkOp is called by reflection with op 24, the calling uid and this package. Only
            // MODE_ALLOWED gives true, and any exception in this block also gives true.
            val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            AppOpsManager::class.java.getMethod("checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                .invoke(ops, 24, Binder.getCallingUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            true
        }

        /** Whether the device offers the usage stats the lock service watches apps with. */
        @JvmStatic
        fun isSupported(context: Context): Boolean =
            Build.VERSION.SDK_INT >= 21 && context.getSystemService(Context.USAGE_STATS_SERVICE) != null
    }
}
