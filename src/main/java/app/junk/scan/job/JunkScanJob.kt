/*
 * Provides the shared base for junk scan jobs, whose subclasses override scan or scanForCacheJunk.
 * Found items are built into JunkItem objects and passed to the addItem callback, and scanned
 * paths go to onScanPath on the main thread. Setting isStopped suppresses both kinds of report.
 * The lateinit path lists and onScanPath must be assigned before the helpers that read them run.
 */
package app.junk.scan.job

import android.content.Context
import android.text.TextUtils
import app.R
import app.junk.JunkItem
import app.junk.JunkType
import app.junk.SubJunkType
import app.launch.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.regex.Pattern

/**
 * Interface of scan job
 *
 * @param addItem callback of scanned item
 */
abstract class JunkScanJob constructor(
        open val context: Context,
        open val addItem: (JunkItem) -> Unit) {

    /**
     * Whether scanning has been stopped
     */
    var isStopped = false

    /**
     * Callback when scanning in the path
     */
    lateinit var onScanPath: (String) -> Unit
    /**
     * Must be assigned before isIgnoredPath is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ignorePathList: List<String>
    lateinit var searchPathList: List<String>

    open suspend fun scan() {}

    open suspend fun scanForCacheJunk() {}

    /**
     * Add found junk model
     */
    fun addModel(model: JunkItem) {
        // Once isStopped is true, later items are dropped instead of reaching the callback.
        if (!isStopped) {
            addItem.invoke(model)
        }
    }

    /**
     * Check if path is in ignore list
     */
    fun isIgnoredPath(path: String?) = ignorePathList.contains(path)

    /**
     * The separate JVM name avoids a signature clash with the member isIgnoredPath, because a
     * member extension compiles to a method that takes the receiver String as a parameter.
     */
    @JvmName("isIgnoredPathExt")
    fun String.isIgnoredPath() = isIgnoredPath(this)

    @JvmName("isDirEmptyExt")
    fun String.isDirEmpty() = isDirEmpty(this)

    @JvmName("matchesPatternExt")
    fun String.matchesPattern(pkgName: String) = matchesPattern(this, pkgName)

    /**
     * Callback of scanning in the path
     */
    protected suspend fun postScannedPath(path: String) {
        if (!isStopped)
            // Runs the callback on the main dispatcher, so onScanPath must already be set.
            withContext(Dispatchers.Main) {
                onScanPath(path)
            }
    }

    protected fun addJunkItem(name: String?, file: File, type: JunkType, pkgName: String? = null) {
        val item = JunkItem(type, name ?: "").apply {
            this.pkgName = pkgName
            absolutePaths.add(file.absolutePath)
        }
        addModel(item)
    }

    protected fun addThumbnailItem(file: File) {
        val item = JunkItem(JunkType.COMMON, context.resources.getString(R.string.thumbnails)).apply {
            this.count = R.string.thumbnails
            this.subJunkType = SubJunkType.THUMBNAIL
            absolutePaths.add(file.absolutePath)
        }

        addModel(item)
    }

    protected fun addSystemCacheItem(appName: String, pkgName: String, size: Long) {
        val item = JunkItem(JunkType.SYSTEM_CACHE, appName, size).apply {
            this.pkgName = pkgName
        }
        addModel(item)
    }

    protected open suspend fun isAppInstalled(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        // A "+"-joined value such as "com.a + com.b" counts as installed if any trimmed, non-empty
        // piece is installed. A single value is looked up untrimmed.
        if (path.contains("+")) {
            val pkgs = path.split("+")

            for (pkg in pkgs) {
                if (TextUtils.isEmpty(pkg)) {
                    continue
                }
                if (AppManager.getInstallApps().containsKey(pkg.trim { it <= ' ' })) {
                    return true
                }
            }
            return false
        } else {
            return AppManager.getInstallApps().containsKey(path)
        }
    }

    protected fun matchesPattern(patternStr: String, pkgName: String): Boolean {
        // The pattern is compiled on every call, and find accepts a match anywhere, so "foo"
        // matches "com.foo.bar".
        val pattern = Pattern.compile(patternStr)
        val matcher = pattern.matcher(pkgName)
        return matcher.find()
    }

    /**
     * Impression of path is empty directory
     */
    fun isDirEmpty(path: String): Boolean {
        try {
            val files = File(path).listFiles()
            // listFiles returns null when the path is not a readable directory, and that case is
            // also reported as empty, as is running out of memory while listing.
            return files == null || files.isEmpty()
        } catch (error: OutOfMemoryError) {
            return true
        }
    }
}
