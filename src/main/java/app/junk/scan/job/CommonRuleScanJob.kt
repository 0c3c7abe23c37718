/*
 * Finds junk by fixed rules rather than by per-app cache rules. scan first checks a few app-family
 * folders and data folders on all search roots. For each root it then applies the commonRuleMap
 * paths and the residual folder rules from JunkPaths, and at the end it looks at the DCIM
 * thumbnail folder. Every hit goes through postScannedPath and then addJunkItem or
 * addThumbnailItem, except the Degoo folders, which are added without being posted. Most failures
 * inside a step are caught and dropped, so a bad root or rule loses only its own results.
 */
package app.junk.scan.job

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.R
import app.cache.item.CommonItem
import app.junk.JunkItem
import app.junk.JunkPaths
import app.junk.JunkType
import app.launch.AppManager
import java.io.File

class CommonRuleScanJob(override val context: Context, override val addItem: (JunkItem) -> Unit) : JunkScanJob(context, addItem) {


    /**
     * Must be assigned before scan() runs, or the first read in scanCommonRule throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonRuleMap: Map<String, CommonItem>


    /**
     * The stop flag is checked between roots, so a stop request ends the scan before the next root
     * and skips the thumbnail step.
     */
    override suspend fun scan() {
        // scanSpecificFolder runs before the first stop check in this method.
        scanSpecificFolder()
        searchPathList.forEach {
            if (isStopped) {
                return
            }
            scanCommonRule(it)
            scanResidualRule(it)
        }
        scanThumbnails()
    }

    suspend fun scanSpecificFolder() {
        // These flags are set once over all installed apps, then used for every storage root
        // below.
        var hasQQGame = false
        var hasMobiSystems = false
        // Each installed package is tested against the three families in this order. A Degoo match
        // is checked on every root at once, while the other two families only set a flag for the
        // pass below.
        for ((key, value) in AppManager.getInstallApps()) {
            if ("com.degoo.android(.*)".matchesPattern(key)) {
                searchPathList.forEach {
                    // The DegooGame/.tmp folder on each root is added only when it is a non-empty
                    // folder that is not ignored, under the Degoo app's name and package.
                    val file = File(it + File.separator + "DegooGame/.tmp")
                    if (file.exists() && file.isDirectory && !file.absolutePath.isDirEmpty() && !file.absolutePath.isIgnoredPath()) {
                        addJunkItem(value.appName, file, JunkType.CACHE, key)
                    }
                }
            } else if ("com.tencent.qqgame(.*)".matchesPattern(key) || "com.qqgame(.*)".matchesPattern(key)) {
                hasQQGame = true
            } else if ("com.mobisystems(.*)".matchesPattern(key)) {
                hasMobiSystems = true
            }
        }
        searchPathList.forEach {
            if (hasQQGame) {
                val file = File(it + File.separator + "/tencent/QQGame")
                if (file.exists() && file.isDirectory) {
                    // A null listing becomes an empty list, so an unreadable QQGame folder adds
                    // nothing.
                    val list = file.listFiles().orEmpty().filter {
                        var matched: Boolean = false
                        if (it != null && it.isDirectory) {
                            var installApps = AppManager.getInstallApps();
                            // A QQGame subfolder is residual when no installed package is named
                            // "com.qqgame." plus the folder name, e.g. folder "abc" needs
                            // "com.qqgame.abc".
                            if (!installApps.keys.contains("com.qqgame" + "." + it.name)) {
                                if (!it.absolutePath.isDirEmpty() && !it.absolutePath.isIgnoredPath()) {
                                    matched = true
                                }
                            }
                        }
                        matched
                    }
                    list.forEach {
                        postScannedPath(it.absolutePath)
                        // QQGame residual items carry a fixed string-resource name and no package.
                        addJunkItem(context.resources.getString(R.string.qq_game_residual), it, JunkType.RESIDUAL)
                    }
                }
            }
            if (hasMobiSystems) {
                val file = File(it + "/.Mobile Systems")
                if (file.exists() && file.isDirectory) {
                    if (!file.absolutePath.isDirEmpty() && !file.absolutePath.isIgnoredPath()) {
                        val listSubFiles = file.listFiles()
                        if (listSubFiles != null && listSubFiles.isNotEmpty()) {
                            val list = listSubFiles.filter {
                                var matched: Boolean = false
                                if (it != null && it.exists() && it.isDirectory) {
                                    if (!it.absolutePath.isDirEmpty() && !it.absolutePath.isIgnoredPath()) {
                                        // Only subfolders whose own name matches the mobisystems
                                        // package pattern are reported. Other folders under
                                        // ".Mobile Systems" are left alone.
                                        matched = "com.mobisystems(.*)".matchesPattern(it.name)
                                    }
                                }
                                matched
                            }
                            list.forEach {
                                postScannedPath(it.absolutePath)
                                addJunkItem("sb", it, JunkType.RESIDUAL)
                            }
                        }
                    }
                }
            }
            // A failure on one storage root moves on to the next one
            try {
                // The data/build and system/data folders are checked on every root, whether or not
                // any matching app is installed.
                val newPath = it + File.separator + "data/build"
                val listSubFiles = listSubFiles(File(newPath))
                if (listSubFiles != null) {
                    // scanDataPath returns true only when the scan was stopped, so system/data is
                    // scanned only after data/build was fully walked.
                    val scanFinish = scanDataPath(newPath, listSubFiles)
                    if (!scanFinish) {
                        val otherPath = it + File.separator + "system/data"
                        val listSubFiles = listSubFiles(File(otherPath))
                        if (listSubFiles != null) {
                            scanDataPath(otherPath, listSubFiles)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Applies every common rule to one root. Only existence is checked, so a rule may name a file
     * or a folder, and the hit is added under the rule's desc with no package.
     */
    suspend fun scanCommonRule(rootPath: String) {
        for ((key, value) in commonRuleMap) {
            if (isStopped) {
                return
            }
            // The key is appended with no separator, so rule keys must start with one, e.g. root
            // "/sdcard" plus key "/foo" gives "/sdcard/foo".
            val newPath = rootPath + key
            if (newPath.isIgnoredPath()) {
                continue
            }
            val file = File(newPath)
            if (file.exists()) {
                postScannedPath(newPath)
                addJunkItem(value.desc, file, JunkType.COMMON)
            }
        }
    }

    /**
     * Reports app-specific folders whose owning apps are all missing. The whole method sits in one
     * try, so a single failure silently ends the residual scan for this root.
     */
    suspend fun scanResidualRule(rootPath: String) {
        try {
            val map = JunkPaths.getAppSpecificPaths(context)
            // A folder counts as residual only when none of its package patterns matches an
            // installed package. A single match jumps to the next folder through continue@outer.
            outer@ for ((singlePath, owners) in map) {
                if (isStopped) {
                    return
                }
                // As with common rules, the path is joined by plain concatenation, so each key
                // needs its own leading separator.
                val file = File(rootPath + singlePath)
                // Only directories are considered; a plain file at a rule path is ignored.
                if (file.isDirectory) {
                    if (file.absolutePath.isDirEmpty() || file.absolutePath.isIgnoredPath()) {
                        continue
                    }
                    // Holds the description of the last pattern checked. An empty pattern map
                    // leaves it null, so the folder is not reported.
                    var desc: String? = null
                    for ((pkgName, ownerDesc) in owners) {
                        desc = ownerDesc
                        // The owner key is the receiver of matchesPattern and the installed
                        // package is its argument, the same order used for the fixed family
                        // patterns above.
                        val keySet = AppManager.getInstallApps().keys
                        for (installPkg in keySet) {
                            if (pkgName.matchesPattern(installPkg)) {
                                continue@outer
                            }
                        }
                    }
                    if (desc != null) {
                        postScannedPath(file.absolutePath)
                        addJunkItem(desc, file, JunkType.RESIDUAL)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    // Returns true when the scan was stopped
    suspend fun scanDataPath(rootName: String, files: Array<out File>): Boolean {
        // Reports entries in the "com" plus 32 hex digit form for which no app of that name is
        // installed.
        for (file in files) {
            if (isStopped) {
                return true
            }
            if (!file.exists()) {
                continue
            }
            //filter data/com.uuid
            val fileName = file.name
            if (TextUtils.isEmpty(fileName)) {
                continue
            }
            // Only names of this "com" plus 32 hex digit form are checked, and only those with no
            // installed app of that name are reported.
            if ("com.[0-9a-f]{32}".matchesPattern(fileName)) {
                val isAppInstalled = isAppInstalled(fileName)
                if (!isAppInstalled) {
                    // Rebuilt from rootName and the name, this is the same path as the listed
                    // entry.
                    val newFile = File(rootName + File.separator + fileName)
                    if (newFile.exists() && !newFile.absolutePath.isIgnoredPath() && !newFile.absolutePath.isDirEmpty()) {
                        // Only the bare folder name is posted here, not its full path.
                        postScannedPath(fileName)
                        addJunkItem(context.getString(R.string.junk_useless_game_cache), newFile, JunkType.COMMON)
                    }
                }
            }
        }
        return false
    }

    /**
     * Reports the DCIM .thumbnails folder as one thumbnail item when it holds anything.
     */
    suspend fun scanThumbnails() {
        // Thumbnails are looked up only under the public DCIM folder, not under every storage
        // root.
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + ".thumbnails"
        if (isStopped) {
            return
        }
        val dir = File(path)
        if (dir.exists()) {
            if (!dir.isDirectory) {
                return
            }
            try {
                val subFiles = dir.listFiles()
                // A missing or empty listing adds nothing. Otherwise the whole folder becomes one
                // thumbnail item.
                if (subFiles == null || subFiles.isEmpty()) {
                    return
                }
                postScannedPath(path)
                addThumbnailItem(dir)
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    /**
     * Returns null for a missing folder, an empty folder or an out-of-memory listing, so callers
     * treat null as nothing to scan.
     */
    fun listSubFiles(rootFile: File): Array<File>? {
        if (!rootFile.exists()) {
            return null
        }
        val files: Array<File>
        try {
            files = rootFile.listFiles()
        } catch (e: OutOfMemoryError) {
            return null
        }
        if (files.isEmpty()) {
            return null
        }
        return files
    }
}
