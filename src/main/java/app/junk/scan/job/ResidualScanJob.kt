/*
 * Finds leftover data of uninstalled apps, per-app folders under Android/data, and empty folders,
 * log files and temp files. scan runs scanForResidualJunk with the residualMap rules on every
 * search root, then scanCommonRuleCache over the entries of each root's Android/data, then
 * scanForEmptyFolder. That last step walks each root within a depth limit and a time budget and
 * collects into emptyFolders, logFiles and tempFiles. Only after all roots are done do these sets
 * become at most three grouped items through addModel. Every other hit goes straight to
 * addJunkItem, with postScannedPath called for progress.
 */
package app.junk.scan.job

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.R
import app.cache.item.ResidualItem
import app.junk.JunkItem
import app.junk.JunkPaths
import app.junk.JunkType
import app.junk.SubJunkType
import app.launch.AppManager
import java.io.File
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class ResidualScanJob(
    override val context: Context,
    override val addItem: (JunkItem) -> Unit
) : JunkScanJob(context, addItem) {
    /**
     * This must be assigned before scan(). Otherwise the first access in scanForResidualJunk
     * throws, as long as searchPathList is not empty.
     */
    lateinit var residualMap: Map<String, List<ResidualItem>>

    /**
     * 空文件夹扫描起始时间
     */
    var startTime: Long = 0L

    /**
     * 空文件夹扫描最大时间限制
     */
    val maxTimeInterval = 30000

    /**
     * 空目录扫描路径嵌套控制
     */
    val maxDepth = 6

    /**
     * Marks where a rule path switches from fixed folders to a regex segment; the rule is split on
     * "/" followed by this marker.
     */
    val pathMarker = "<<<"
    /**
     * Each step checks isStopped, so a stop request ends the current step and turns the later ones
     * into no-ops.
     */
    override suspend fun scan() {
        // 扫描残留路径
        scanForResidualJunk()
        // 扫描缓存和其他临时文件
        scanCommonRuleCache()
        // 扫描空文件夹等
        scanForEmptyFolder()
    }

    /**
     * Sets keep each path once even when several roots overlap.
     */
    var emptyFolders: MutableSet<String> = mutableSetOf()
    var logFiles: MutableSet<String> = mutableSetOf()
    var tempFiles: MutableSet<String> = mutableSetOf()

    /**
     * 扫描缓存和其他临时文件
     */
    suspend fun scanCommonRuleCache() {
        // android data 直接扫描
        for (path in searchPathList) {
            if (isStopped) return
            // Each root's Android/data is listed one level deep, and each child is treated as a
            // package folder.
            val dataPath = path + File.separator + "Android/data"
            val localData = File(dataPath)
            if (!localData.exists()) continue
            // An OutOfMemoryError while listing skips only this root.
            val array: Array<out File?>?
            try {
                array = localData.listFiles()
            } catch (e: OutOfMemoryError) {
                continue
            }
            if (array == null || array.isEmpty()) {
                continue
            }
            for (file in array) {
                if (isStopped) return
                if (file == null || !file.exists() || isIgnoredPath(file.absolutePath)) continue
                // The folder name is used as the package name for every rule below.
                val scanPackageName = file.name
                // 扫描腾讯游戏系目录
                if (scanTencentAndQQGame(file, "^com.tencent(.*)-ext")) continue
                if (scanTencentAndQQGame(file, "com.qqgame(.*)-ext")) continue
                // com.[0-9a-f]{32} 未安装的应用
                if (file.exists() && !isDirEmpty(file.absolutePath)) {
                    // The dot is unescaped, so any character may follow "com". The name must also
                    // not be an installed package.
                    if (!isAppInstalled(scanPackageName) && matchesPattern("com.[0-9a-f]{32}", scanPackageName)) {
                        // Only the bare folder name is posted here, not the full path.
                        postScannedPath(scanPackageName)
                        val junkName = context.getString(R.string.junk_useless_game_cache)
                        addJunkItem(junkName, file, JunkType.COMMON)
                    }
                }
                // The cache and file rules run for every package folder, installed or not;
                // installed packages get CACHE items and the others get RESIDUAL.
                scanAndroidDataCache(path, dataPath, scanPackageName)
                scanAndroidDataFile(dataPath, scanPackageName)
            }
        }
    }

    /**
     * Collects empty folders and files ending in .log, .temp or .tmp under each search root, then
     * adds each kind as one grouped item. Roots that are ignored, lie under Android/data, are
     * missing or are not directories are skipped.
     */
    @SuppressLint("DefaultLocale")
    suspend fun scanForEmptyFolder() {
        // The sets are cleared here so that a repeated scan does not report paths from an earlier
        // pass.
        this.startTime = System.currentTimeMillis()
        this.emptyFolders.clear()
        this.logFiles.clear()
        this.tempFiles.clear()
        for (path in searchPathList) {
            if (!isStopped) {
                if (isIgnoredPath(path)) {
                    continue
                }
                val lowerCase = path.lowercase(Locale.getDefault())
                // Roots under Android/data are skipped here for the same reason.
                if (lowerCase.contains("android/data")) {
                    continue
                } else {
                    val scannedFile = File(path)
                    if (!scannedFile.exists() || !scannedFile.isDirectory) {
                        continue
                    }
                    try {
                        // A search root with nothing in it is reported as an empty folder
                        // directly, without the depth check. Otherwise the walk starts from it.
                        if (scannedFile.listFiles().isNullOrEmpty()) {
                            // A root whose listing is null is also recorded as empty here.
                            postScannedPath(path)
                            emptyFolders.add(path)
                        } else {
                            scanFolderForEmpty(scannedFile)
                        }
                    } catch (e: OutOfMemoryError) {
                        // 内存不足时跳过该路径
                    }
                }
            } else return
        }
        // Each non-empty set becomes one item holding all of its paths; an empty set adds no item.
        if (emptyFolders.size > 0) {
            // 空文件夹
            val junkName = context.resources.getString(R.string.empty_folder)
            val newItem = JunkItem(JunkType.COMMON, junkName)
            newItem.addAbsolutePaths(emptyFolders)
            newItem.count = R.string.empty_folder
            newItem.setSubJunkType(SubJunkType.EMPTY_FOLDER)
            // These grouped items go to addModel with their paths already attached.
            addModel(newItem)
        }
        if (logFiles.size > 0) {
            // 日志
            val junkName = context.resources.getString(R.string.logs)
            val newItem = JunkItem(JunkType.COMMON, junkName)
            newItem.addAbsolutePaths(logFiles)
            newItem.count = R.string.logs
            newItem.setSubJunkType(SubJunkType.LOG)
            addModel(newItem)
        }
        if (tempFiles.size > 0) {
            // 临时文件
            var item: File
            var length: Long = 0L
            tempFiles.forEach {
                item = File(it)
                if (item.exists()) {
                    length += item.length()
                }
            }
            val junkName = context.resources.getString(R.string.tempFiles)
            val newItem = JunkItem(JunkType.COMMON, junkName)
            newItem.addAbsolutePaths(tempFiles)
            newItem.count = R.string.tempFiles
            newItem.setSubJunkType(SubJunkType.TEMP)
            addModel(newItem)
        }
    }

    // 扫描残留路径
    suspend fun scanForResidualJunk() {
        if (isStopped) {
            return
        } else {
            // Every residualMap key is tried on every root, and every item of a key is checked, so
            // one existing path can be added once for each uninstalled owner with a name.
            searchPathList.forEach { searchPath ->
                residualMap.forEach { (key, list) ->
                    if (!isStopped) {
                        // Trimming with <= ' ' removes spaces and control characters, like
                        // String.trim. A key that is blank after trimming is skipped.
                        val trimPath = key.trim { it <= ' ' }
                        if (!TextUtils.isEmpty(trimPath) && !isIgnoredPath(searchPath + trimPath)) {
                            list.forEach {
                                // Items whose package is installed, or whose appName is null or
                                // empty, are skipped.
                                if (!isAppInstalled(it.packageName) && !it.appName.isNullOrEmpty()) {
                                    // Keys containing "<<<" are pattern rules and are resolved
                                    // segment by segment. Other keys are plain paths under the
                                    // search root.
                                    if (trimPath.contains(pathMarker)) {
                                        scanForResidualByReg(searchPath, trimPath, it)
                                    } else {
                                        val scannedFile = File(searchPath + trimPath)
                                        if (scannedFile.exists()) {
                                            postScannedPath(scannedFile.absolutePath)
                                            val appName = it.appName
                                            val packageName = it.packageName
                                            addJunkItem(appName, scannedFile, JunkType.RESIDUAL, packageName)
                                        }
                                    }
                                }
                            }
                        }
                    } else return
                }
            }
        }
    }

    /**
     * 带 <<< 正则规则的残留路径扫描
     */
    suspend fun scanForResidualByReg(parentPath: String, path: String, item: ResidualItem) {
        // Splits the rule at its first "/<<<" only. For "/a/b/<<<x\d+/c/<<<y/d" this gives "/a/b"
        // as the folder to list and "x\d+/c/<<<y/d" as the rest.
        val split = path.split(("/$pathMarker").toRegex(), 2).toTypedArray()
        // The fixed part is appended to parentPath with no separator; it starts with "/" because
        // the rule does, or because the recursive call puts one back.
        val targetFile = File(parentPath + split[0])
        if (!targetFile.exists()) {
            return
        }
        val listFiles: Array<out File?>?
        try {
            listFiles = targetFile.listFiles()
        } catch (e: OutOfMemoryError) {
            return
        }
        // A null listing (unreadable folder) and an empty one both end this branch of the rule.
        if (listFiles.isNullOrEmpty()) {
            return
        }

        // The rest is split at its first "/". The first segment becomes the pattern for child
        // names ("x\d+"), and whatever follows becomes nextPath ("c/<<<y/d"). It is null when the
        // rule ends with the pattern.
        val nextSplits = split[1].split("/".toRegex(), 2).toTypedArray()
        val regPath = nextSplits[0]
        val nextPath = if (nextSplits.size == 2) nextSplits[1] else null
        // A malformed segment makes Pattern.compile throw PatternSyntaxException out of this call.
        val compile = Pattern.compile(regPath)
        var matcher: Matcher?
        for (listFile in listFiles) {
            if (isStopped) return
            if (listFile == null || !listFile.exists()) continue

            matcher = compile.matcher(listFile.name)
            // find() accepts a match anywhere in the child name, not only a whole-name match. A
            // rule that ends with a pattern segment has no nextPath and never reports anything.
            if (matcher.find() && nextPath != null) {
                if (nextPath.contains("/$pathMarker")) {
                    // A leading "/" is put back so that the recursive split on "/<<<" works again.
                    // The matched child becomes the new parent.
                    scanForResidualByReg(listFile.absolutePath, "/$nextPath", item)
                } else {
                    // nextPath has no marker here, so it is joined literally. With nextPath "c/d",
                    // a matched child "x12" checks "<parent>/x12/c/d".
                    val file = File(listFile.absolutePath + File.separator + nextPath)
                    if (isIgnoredPath(file.absolutePath)) continue
                    // The path is posted even when it turns out not to exist.
                    postScannedPath(file.absolutePath)
                    val exists = file.exists()
                    if (exists) {
                        val appName = item.appName
                        val packageName = item.packageName
                        addJunkItem(appName, file, JunkType.RESIDUAL, packageName)
                    }
                }
            }
        }
    }

    /**
     * 扫目录空文件夹
     */
    suspend fun scanFolderForEmpty(inFile: File) {
        if (isStopped) return

        // 扫描时长限制
        val currentTime = System.currentTimeMillis()
        // startTime is set once per pass, so the 30000 ms budget covers the whole empty-folder
        // walk. Once it is spent, unvisited folders are skipped, but what was collected is still
        // reported.
        if (currentTime - startTime > maxTimeInterval) {
            return
        }

        try {
            // A plain file is never an empty-folder candidate; only its name ending is checked.
            if (!inFile.isDirectory) {
                val absolutePath = inFile.absolutePath
                // Suffix matching is case-sensitive, so ".LOG" or ".TMP" files are not collected.
                if (absolutePath.endsWith(".log")) {
                    // The check looks at the end of the whole path, so "app.log" is collected and
                    // "app.log.1" is not.
                    logFiles.add(absolutePath)
                } else if (absolutePath.endsWith(".temp") || absolutePath.endsWith(".tmp")) {
                    tempFiles.add(absolutePath)
                }
                return
            }

            // 返回所有子文件夹深度 -- 不包含根目录
            val pathLength = countPathDepth(inFile)
            // split always yields at least one element, so 0 only comes from the exception path in
            // countPathDepth. With maxDepth 6, folders up to five levels below a root are listed.
            if (pathLength != 0 && pathLength <= maxDepth) {
                // A listing that throws or returns null ends this folder without recording it.
                val files = try {
                    inFile.listFiles()
                } catch (e: Throwable) {
                    return
                } ?: return

                // 扫描是否空目录
                if (files.isEmpty()) {
                    // These are matched as case-insensitive substrings of the path. Empty folders
                    // under them are never reported.
                    val ignoredPathList = listOf(
                        "/tencent/mobileQQ/diskcache",
                        "/tencent/QQjp/diskcache",
                        "/tencent/MobileQQi/diskcache",
                        "/tencent/QQLite/diskcache/",
                        "/tencent/blob/mqq"
                    )
                    for (ignoredPath in ignoredPathList) {
                        if (inFile.absolutePath.lowercase(Locale.getDefault())
                                .contains(ignoredPath.lowercase(Locale.getDefault()))
                        ) return
                    }

                    if (isIgnoredPath(inFile.absolutePath)) return

                    val absolutePath = inFile.absolutePath.lowercase(Locale.getDefault())
                    // Android/data is covered by scanCommonRuleCache, so empty folders there are
                    // not reported twice.
                    if (absolutePath.contains("android/data")) return

                    postScannedPath(inFile.absolutePath)
                    emptyFolders.add(inFile.absolutePath)
                } else {
                    // A folder whose children are all empty folders is not recorded itself; each
                    // empty child is recorded instead.
                    for (file in files) {
                        if (isStopped) return
                        // The time budget is checked again before each child, so a large folder is
                        // left partway through once 30000 ms have passed.
                        if (System.currentTimeMillis() - startTime > maxTimeInterval) return
                        // Some listings can include "." and "..". Recursing into them would
                        // revisit the same folder or walk upward.
                        if (file == null || !file.exists() || file.name == "." || file.name == "..") continue
                        scanFolderForEmpty(file)
                    }
                }
            }
        } catch (e: OutOfMemoryError) {
            // 出错时跳过该目录
        } catch (e: Exception) {
            // 出错时跳过该目录
        }
    }

    /**
     * Android/data/com.tencent
     */
    suspend fun scanTencentAndQQGame(file: File, regPath: String): Boolean {
        // Returns false for a name that does not match, so the caller goes on to its other rules
        // for that folder.
        val fileName = file.name
        try {
            if (!matchesPattern(regPath, fileName)) return false
            if (file.isDirectory) {
                val dir = file.absolutePath
                if (!isDirEmpty(dir)) {
                    if (isIgnoredPath(dir)) return true
                    // Drops the last four characters, so "com.x-ext" gives "com.x" for the
                    // installed-app lookup.
                    val pkgName = fileName.substring(0, fileName.length - 4)
                    val appName = AppManager.getInstallApps()[pkgName]?.appName
                    // 路径加入到已扫描路径
                    postScannedPath(file.absolutePath)
                    // The full folder name, suffix included, is used as both the item name and its
                    // package; only the type depends on the lookup of the trimmed name.
                    addJunkItem(fileName, file, if (appName != null) JunkType.CACHE else JunkType.RESIDUAL, fileName)
                }
            }
            // Returns true for any matching name, even when nothing is added. The caller then
            // skips the other Android/data rules for that folder.
            return true
        } catch (e: Exception) {
            // 出错时视为未匹配
            return false
        }
    }

    /**
     * 返回所有子文件夹深度 -- 不包含根目录
     */
    fun countPathDepth(file: File): Int {
        var pathLength = 0
        try {
            var absPath = file.absolutePath
            var searchPath: String
            // The first root in list order that is a string prefix wins, with no check that a
            // separator follows it.
            for (i in searchPathList.indices) {
                searchPath = searchPathList[i]
                if (absPath.startsWith(searchPath)) {
                    absPath = absPath.substring(searchPath.length)
                    break
                }
            }
            // Splitting the part left after the root counts the leading empty segment. With root
            // "/sdcard", "/sdcard/a/b" leaves "/a/b" and gives 3, and the root itself gives 1. If
            // no root matches, the whole absolute path is split.
            val strings = absPath.split(File.separator)
            pathLength = strings.size
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pathLength
    }

    /* Android 数据缓存扫描 >>> */
    suspend fun scanAndroidDataCache(searchPath: String, dataPath: String, scanPkgName: String) {
        // Starts true and turns false as soon as any listed cache folder has content; it decides
        // whether the fallback below runs.
        var isNormal = true
        // Every listed cache path that exists is added whether it is empty or not; emptiness only
        // affects the fallback.
        JunkPaths.getCachePaths(context).forEach { (path, value) ->
            val newFile = File(dataPath + File.separator + scanPkgName + path)
            // 无此缓存目录时跳过
            if (newFile.exists()) {
                // return@forEach skips only this cache path. The loop continues with the next one.
                if (isIgnoredPath(newFile.absolutePath)) return@forEach
                // 是否有缓存文件
                if (!isDirEmpty(newFile.absolutePath)) {
                    isNormal = false
                }
                val appName = AppManager.getInstallApps()[scanPkgName]?.appName
                if (appName != null) {
                    addJunkItem(appName, newFile, JunkType.CACHE, scanPkgName)
                } else {
                    // Without an installed app, the package folder name is used as the item name.
                    addJunkItem(scanPkgName, newFile, JunkType.RESIDUAL, scanPkgName)
                }
            }
        }

        // The fallback "/cache" is used only when no listed cache path held any content. It also
        // runs when the listed folders exist but are empty. The whitelist applies to installed
        // apps in this fallback only.
        if (isNormal && isNotSimCityRow(scanPkgName)) {
            val newFile = File(dataPath + File.separator + scanPkgName + "/cache")
            if (!newFile.exists()) return
            if (isIgnoredPath(newFile.absolutePath)) return
            val appName = AppManager.getInstallApps()[scanPkgName]?.appName
            if (appName != null) {
                if (!JunkPaths.whitelistPackages.contains(scanPkgName)) {
                    addJunkItem(appName, newFile, JunkType.CACHE, scanPkgName)
                }
            } else {
                addJunkItem(scanPkgName, newFile, JunkType.RESIDUAL, scanPkgName)
            }
        }
    }

    /**
     * Adds the per-package file folders from JunkPaths under one Android/data package folder,
     * after special handling for two package groups. Items are CACHE when the package is installed
     * and RESIDUAL otherwise, and they are always named by the package folder.
     */
    suspend fun scanAndroidDataFile(dataPath: String, scanPkgName: String) {
        // Packages matching this pattern get only these two folders. The return at the end skips
        // the protected and file-path rules. Either ignored path also ends the whole method.
        if (matchesPattern("com.tabtale(.*)", scanPkgName)) {
            var newFile = File(dataPath + File.separator + scanPkgName + "/files/repository")
            if (newFile.exists()) {
                if (isIgnoredPath(newFile.absolutePath)) return
                val appName = AppManager.getInstallApps()[scanPkgName]?.appName
                val type = if (appName != null) JunkType.CACHE else JunkType.RESIDUAL
                addJunkItem(scanPkgName, newFile, type, scanPkgName)
            }
            newFile = File(dataPath + File.separator + scanPkgName + "/files/bundle")
            if (newFile.exists()) {
                if (isIgnoredPath(newFile.absolutePath)) return
                val appName = AppManager.getInstallApps()[scanPkgName]?.appName
                val type = if (appName != null) JunkType.CACHE else JunkType.RESIDUAL
                addJunkItem(scanPkgName, newFile, type, scanPkgName)
            }
            return
        }
        // Packages that JunkPaths.isProtectedPath accepts also get files/cache checked, then go on
        // to the general file paths below.
        if (JunkPaths.isProtectedPath(scanPkgName)) {
            val cachePath = "/files/cache"
            val cacheFolder = File(dataPath + File.separator + scanPkgName + cachePath)
            if (cacheFolder.exists() && !isIgnoredPath(cacheFolder.absolutePath)) {
                val appName = AppManager.getInstallApps()[scanPkgName]?.appName
                val jType = if (appName != null) JunkType.CACHE else JunkType.RESIDUAL
                addJunkItem(scanPkgName, cacheFolder, jType, scanPkgName)
            }
        }

        // Only the path keys of this map are used; each key is appended to the package folder.
        JunkPaths.getFilePaths(context).forEach { (path, _) ->
            val newFile = File(dataPath + File.separator + scanPkgName + path)
            // 无此目录时跳过
            if (newFile.exists()) {
                if (isIgnoredPath(newFile.absolutePath)) return@forEach
                val appName = AppManager.getInstallApps()[scanPkgName]?.appName
                val jType = if (appName != null) JunkType.CACHE else JunkType.RESIDUAL
                addJunkItem(scanPkgName, newFile, jType, scanPkgName)
            }
        }
    }

    @SuppressLint("DefaultLocale")
    fun isNotSimCityRow(scanPkgName: String): Boolean {
        // The comparison is case-insensitive, so any casing of this package name is excluded from
        // the fallback cache rule.
        return scanPkgName.lowercase(Locale.getDefault()) != "com.ea.game.simcitymobile_row"
    }
}
