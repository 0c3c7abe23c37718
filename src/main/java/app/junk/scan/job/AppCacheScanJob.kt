/*
 * Finds the cache of every installed app in two ways. scanForCacheJunk walks AppManager's
 * installed apps and looks up each trimmed package name in cacheMap. It checks the paths of those
 * rules under every search root: literal paths directly, and "<<<" patterns through
 * scanForCacheByReg. It then asks the system for the app's cache size, through StorageStatsManager
 * on API 26 and up, or through a hidden PackageManager method and a PackageSizeObserver below
 * that. cacheMap must be set before the scan, and isStopped is checked at every level, so a stop
 * request cuts the walk short.
 */
package app.junk.scan.job

import android.annotation.SuppressLint
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.cache.item.CacheItem
import app.device.hasUsageStatsPermission
import app.junk.JunkItem
import app.junk.JunkPaths
import app.junk.JunkType
import app.launch.AppManager
import app.storage.bean.AppBean
import java.io.File
import java.io.IOException

class AppCacheScanJob(
    override val context: Context,
    override val addItem: (JunkItem) -> Unit
) : JunkScanJob(context, addItem) {

    /**
     * 用于分割正则表达式的标记
     */
    private val pathMarker = "<<<"

    /**
     * 缓存信息列表
     */
    lateinit var cacheMap: Map<String, List<CacheItem>>


    /**
     * Reports the cache size the system measured for one package. On API 26 and up the item is
     * added before this returns; on older levels it arrives later through the observer callback,
     * or never if the call fails.
     */
    private suspend fun querySystemCacheSize(packageManager: PackageManager, targetPackage: String, info: AppBean) {
        try {
            if (isStopped) {
                return
            }
            // The package name is posted here, not a file path.
            postScannedPath(targetPackage)
            // API 26+ uses StorageStatsManager; older levels call hidden PackageManager methods by
            // reflection, and any failure lands in the catch below.
            if (Build.VERSION.SDK_INT >= 26) {
                measureAppCache(targetPackage, info)
            } else if (Build.VERSION.SDK_INT >= 24) {
                // getDeclaredMethod looks only at the runtime class itself, so a method that is
                // declared only on a superclass is not found, and the NoSuchMethodException lands
                // in the catch.
                val getPackageSizeInfo = packageManager.javaClass.getDeclaredMethod(
                    "getPackageSizeInfoAsUser",
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    IPackageStatsObserver::class.java
                )
                // 用户 id = uid / 100000
                getPackageSizeInfo.invoke(
                    packageManager,
                    targetPackage,
                    Process.myUid() / 100000,
                    PackageSizeObserver(targetPackage, info.appName)
                )
            } else {
                val getPackageSizeInfo = packageManager.javaClass.getDeclaredMethod(
                    "getPackageSizeInfo",
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    IPackageStatsObserver::class.java
                )
                getPackageSizeInfo.invoke(
                    packageManager,
                    targetPackage,
                    Process.myUid() / 100000,
                    PackageSizeObserver(targetPackage, info.appName)
                )
            }

        } catch (e: Exception) {
            // Catching here lets one package's failure leave the loop over apps running.
            e.printStackTrace()
        }
    }

    /**
     * Receives the size result for one package and keeps its package and app names, so the item
     * can be built whenever the callback runs.
     */
    private inner class PackageSizeObserver(
        private val packageName: String,
        private val appName: String
    ) : IPackageStatsObserver.Stub() {
        @SuppressLint("NewApi")
        override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
            try {
                // Internal plus external cache; empty results add nothing.
                val appCacheSize = pStats.cacheSize + pStats.externalCacheSize
                if (appCacheSize > 0L) {
                    // The callback arrives later on a binder thread, so the stop flag is checked
                    // again.
                    if (isStopped) {
                        return
                    }
                    addSystemCacheItem(appName, packageName, appCacheSize)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resolves one cache rule containing "<<<" one marked level at a time. The part before the
     * marker is a fixed folder under basePath, and the next segment is a regex for the names of
     * that folder's entries. What follows a matched entry is either a literal suffix, which is
     * checked for existence, or another marked level, which is handled by recursion.
     */
    private suspend fun scanForCacheByReg(
        basePath: String,
        regPath: String,
        cache: CacheItem,
        appName: String?
    ) {
        // Splits at the first "/<<<" only, so "/Android/data/<<<\.tmp\d+/files" gives parent
        // basePath+"/Android/data" and child "\.tmp\d+/files"; without the marker, pathSplits[1]
        // throws.
        val pathSplits = Regex("/$pathMarker").split(regPath, 2)
        val parentPath = basePath + pathSplits[0]
        val childPath = pathSplits[1]
        val parentFile = File(parentPath)
        // A missing parent folder ends this branch of the rule without adding anything.
        if (!parentFile.exists()) {
            return
        }
        val files: Array<File>?
        try {
            // A directory too large to list ends this level with no items rather than the whole
            // scan.
            files = parentFile.listFiles()
        } catch (error: OutOfMemoryError) {
            return
        }

        if (files == null || files.isEmpty()) {
            return
        }
        // The segment before the next "/" is the regex for entry names, so that regex cannot
        // contain "/"; any rest is a fixed suffix or another marked level.
        val twoPathSplits = Regex("/").split(childPath, 2)
        val regStr = twoPathSplits[0]
        val endPath = if (twoPathSplits.size == 2) {
            twoPathSplits[1]
        } else {
            null
        }
        // A malformed segment makes Regex throw PatternSyntaxException; the try in
        // scanForCacheJunk catches it, so only this rule is lost.
        val reg = Regex(regStr)
        for (file in files) {
            if (isStopped) {
                return
            }
            if (!file.exists()) {
                continue
            }
            if (reg.containsMatchIn(file.name)) {
                // containsMatchIn accepts a match anywhere in the name, not only the whole name.
                if (endPath == null) {
                    // With no suffix, the matched entry itself is the cache item.
                    if (isIgnoredPath(file.absolutePath)) {
                        continue
                    }
                    postScannedPath(file.absolutePath)
                    if (!file.exists()) {
                        continue
                    }
                    addJunkItem(appName, file, JunkType.CACHE, cache.packageName)
                } else {
                    // Only a suffix that contains "/<<<" recurses, so a fixed segment must come
                    // before the next marker. For example, "a/<<<b/files" recurses with
                    // "/a/<<<b/files" under the matched entry, while "<<<b/files" is joined as
                    // literal text.
                    if (endPath.contains("/$pathMarker")) {
                        // 剩余路径中仍有正则标记，递归匹配
                        scanForCacheByReg(file.absolutePath, "/$endPath", cache, appName)
                        continue
                    } else {
                        // The suffix is joined literally, so the matched entry "x.tmp1" with
                        // suffix "files" checks "<parent>/x.tmp1/files".
                        val cacheFile = File(file.absolutePath + File.separator + endPath)
                        if (isIgnoredPath(cacheFile.absolutePath)) {
                            continue
                        }
                        postScannedPath(cacheFile.absolutePath)
                        if (!cacheFile.exists()) {
                            continue
                        }


                        addJunkItem(appName, cacheFile, JunkType.CACHE, cache.packageName)
                    }
                }
            }
        }
    }

    /**
     * Walks every installed app once. Path rules come first, with every cacheMap entry tried on
     * every search root, and then the system cache query runs unless the package is whitelisted.
     */
    override suspend fun scanForCacheJunk() {
        val packageManager = context.packageManager
        val installedAppMap = AppManager.getInstallApps()
        // 遍历所有已安装的应用
        for (appInfo in installedAppMap) {
            if (isStopped) {
                return
            }
            val packageName = appInfo.key
            // Apps with an empty package name get neither path scanning nor the system query.
            if (TextUtils.isEmpty(packageName)) {
                continue
            }
            // The trimmed name is used only for the cacheMap lookup; the whitelist check below
            // uses the raw key.
            val cleanPackage = packageName.trim { it <= ' ' }
            // Apps without a cacheMap entry skip the path rules but still reach the system query.
            val storageList = cacheMap[cleanPackage]
            if (storageList != null) {
                storageList.forEach { cacheItem ->
                    searchPathList.forEach { searchPath ->
                        if (isStopped) {
                            // This return leaves scanForCacheJunk entirely, not just the lambda.
                            return
                        }
                        // Overwrites the shared CacheItem's name whenever the installed app
                        // reports a non-empty one.
                        cacheItem.appName = if (TextUtils.isEmpty(appInfo.value.appName)) {
                            cacheItem.appName
                        } else {
                            appInfo.value.appName
                        }
                        // Zero means cachePath is literal; other entries are scanned only when
                        // they contain the marker.
                        if (cacheItem.regexFormat == 0) {
                            if (isIgnoredPath(searchPath + cacheItem.cachePath)) {
                                // Skips only this search path; the next one is still tried.
                                return@forEach
                            }
                            // Only cachePath is posted, without the search root, while the file
                            // checked below joins both.
                            postScannedPath(cacheItem.cachePath)
                            val cacheFile = File(searchPath + cacheItem.cachePath)
                            if (!cacheFile.exists()) {
                                return@forEach
                            }
                            // The item is named with the installed app's name, which may be empty,
                            // and carries the rule's package name.
                            addJunkItem(appInfo.value.appName, cacheFile, JunkType.CACHE, cacheItem.packageName)
                        } else {
                            if (cacheItem.cachePath.contains("/$pathMarker")) {
                                // The try keeps a bad regex in one rule from ending the scan of
                                // the remaining rules and apps.
                                try {
                                    scanForCacheByReg(searchPath, cacheItem.cachePath, cacheItem, appInfo.value.appName)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
            // Whitelisted packages still get path scanning and only skip the system cache query.
            if (JunkPaths.whitelistPackages.contains(packageName)){
                continue
            }

            // The raw package key is passed here, not the trimmed one.
            querySystemCacheSize(packageManager, packageName, appInfo.value)
        }
    }

    /**
     * Assigned from the system service on each measureAppCache call, before it is read in that
     * call.
     */
    private lateinit var storageStatsManager: StorageStatsManager
    /**
     * Adds the cache bytes the system reports for the app as one system cache item. It needs
     * usage-stats access, both storage services and the bean's uuid; if any of them is missing,
     * nothing is added.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun measureAppCache(targetPackage: String, info: AppBean) {
        // Without usage-stats access no item is added for this app.
        if (!context.hasUsageStatsPermission()) return
        (context.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager)
            ?.also { storageStatsManager = it } ?: return
        val storageManager =
            context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager ?: return

        // Only IOException is caught here; any other exception reaches the catch in
        // querySystemCacheSize.
        try {
            // Apps without a storage volume id are skipped.
            val storageUuid = info.uuid ?: return
            val storageStats = storageStatsManager.queryStatsForUid(storageUuid, info.flags)
            val cacheSize = storageStats.cacheBytes
            // Unlike the observer path, a zero size is still added.
            addSystemCacheItem(info.appName, targetPackage, cacheSize)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


}
