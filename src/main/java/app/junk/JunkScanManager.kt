/*
 * Collects junk-file scan results into four sections keyed by JunkType and streams progress to
 * registered listeners. startScan adds a listener and, if no scan is running, launches one IO
 * coroutine. That coroutine first sends the sections to listeners on the main thread, then loads
 * rule data and storage roots. It then runs three scan jobs in parallel: found items flow through
 * ItemAddedHandler into cacheGroups, and visited paths flow through PathScannedHandler. After
 * every job ends, each section is sorted largest first and the total is sent; clear() resets this
 * state and removeItems drops cleaned items.
 */
package app.junk

import android.content.Context
import android.os.Environment
import app.R
import app.ad.config.SizeFormatter
import app.cache.item.CacheGroupHolder
import app.junk.scan.job.AppCacheScanJob
import app.junk.scan.job.CommonRuleScanJob
import app.junk.scan.job.ResidualScanJob
import app.launch.AppManager
import app.storage.bean.CheckState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object JunkScanManager {
    /**
     * Add, remove and clear lock this list, but the scan loops below iterate it without the lock.
     */
    private val listeners = mutableListOf<ScanListener>()
    /**
     * Fixed set of four sections; ItemAddedHandler fills them and removeItems drains them, both
     * while holding this map's lock.
     */
    private val cacheGroups = mutableMapOf(
        JunkType.CACHE to JunkSection(R.string.title_app_cache, R.drawable.icon_safe_cache),
        JunkType.RESIDUAL to JunkSection(R.string.title_residual_memory, R.drawable.icon_uninstall_residue),
        JunkType.COMMON to JunkSection(R.string.title_common_cache, R.drawable.icon_system_cache),
        JunkType.SYSTEM_CACHE to JunkSection(R.string.title_system_cache, R.drawable.icon_useless_apk)
    )
    /**
     * Set true right after onSectionsLoaded has gone out, not when scanning ends; startScan uses
     * it to replay the sections to a listener that joins later.
     */
    private var scanFinished = false
    /**
     * Set true after onTotalSize has gone out, so a late listener is also given the total.
     */
    private var sizeNotified = false
    /**
     * Filled once by loadSearchRootPaths and then reused; clear() does not reset it.
     */
    private val rootPaths = mutableListOf<String>()
    private var scanJob: Job? = null
    /**
     * Fixed one-entry list handed to every scan job as its ignorePathList.
     */
    fun getExcludedPaths(): List<String> {
        val paths = listOf<String>("com.google.android.apps.maps/cache")
        return paths
    }

    /**
     * Sums each section's running size without taking a lock, for example sections of 10, 0, 5 and
     * 0 bytes give 15.
     */
    fun getTotalSize(): Long {
        var totalSize = 0L
        for (entry in cacheGroups) {
            totalSize += entry.value.size
        }
        return totalSize
    }

    /**
     * Resetting scanJob and both flags makes the next startScan launch a fresh scan; listeners and
     * all section contents are dropped, while rootPaths is kept.
     */
    fun clear() {
        scanJob?.cancel()
        scanJob = null
        scanFinished = false
        sizeNotified = false
        synchronized(listeners) {
            listeners.clear()
            synchronized(cacheGroups) {
                for (entry in cacheGroups) {
                    entry.value.items.clear()
                    entry.value.size = 0L
                }
            }
        }
    }

    fun removeListener(listener: ScanListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * Size is subtracted only when the item was really in its section, so a duplicate or
     * already-removed entry in cleanList lowers no total twice; afterwards every section is set to
     * UN_CHECK.
     */
    fun removeItems(cleanList: List<JunkItem>) {
        synchronized(cacheGroups) {
            for (junkItem in cleanList) {
                val section = cacheGroups[junkItem.type]
                if (section != null && section.items.remove(junkItem)) {
                    section.size -= junkItem.size
                }
            }
            for (entry in cacheGroups) {
                entry.value.check = CheckState.UN_CHECK
            }
        }
    }

    /**
     * Returns the cached list when it is non-empty; otherwise, on the IO dispatcher, it keeps each
     * volume that can be listed and passes a write probe. If none qualify, the external storage
     * directory is used instead. Errors are swallowed, so the result can be empty, and the
     * returned list is rootPaths itself.
     */
    suspend fun loadSearchRootPaths(context: Context?): List<String> {
        return withContext(Dispatchers.IO) {
            if (rootPaths.size == 0) {
                synchronized(rootPaths) {
                    try {
                        val volumes = SizeFormatter.getStorageVolumes<Any>(context)
                        if (volumes != null) {
                            for (`object` in volumes) {
                                if (`object` == null) {
                                    continue
                                }
                                val path: String = SizeFormatter.getVolumePath(`object`)
                                // System mount points are never scanned.
                                if (path == "/data" || path == "/system" || path == "/dev" || path == "/cache" || path == "/sys") {
                                    continue
                                }
                                val file = File(path)
                                val files = file.listFiles()
                                if (files == null || files.size == 0) {
                                    continue
                                }
                                // Creating and then deleting a probe file counts as writable; any
                                // exception marks the volume as unusable.
                                var canWrite: Boolean = try {
                                    val tempFile = File(File(path), "AccessTest.txt")
                                    if (!tempFile.exists()) {
                                        tempFile.createNewFile()
                                    }
                                    tempFile.delete()
                                    true
                                } catch (e: Exception) {
                                    false
                                }
                                if (canWrite) {
                                    rootPaths.add(path)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                    }
                    try {
                        // Fallback used only when no volume passed the checks above.
                        if (rootPaths.size == 0) {
                            val file = Environment.getExternalStorageDirectory()
                            val files = file.listFiles()
                            if (files != null && files.size != 0) {
                                rootPaths.add(file.path)
                            }
                        }
                    } catch (t: Throwable) {
                    }
                }
                rootPaths
            } else {
                rootPaths
            }
        }
    }

    fun startScan(context: Context, listener: ScanListener?) {
        if (listener != null) {
            synchronized(listeners) { listeners.add(listener) }
        }
        // Only one scan runs at a time. A later caller is only added as a listener and is replayed
        // whatever has already been delivered. clear() cancels and nulls this so the next call
        // starts a new scan.
        if (scanJob == null) {
            scanJob = GlobalScope.launch(Dispatchers.IO) {
                // Listeners get the empty sections before any scanning starts, so they can show
                // them before items arrive.
                withContext(Dispatchers.Main) {
                    for (l in listeners) {
                        l.onSectionsLoaded(cacheGroups)
                    }
                    scanFinished = true
                }
                // load is called before the CacheGroupHolder getters below read their groups.
                CacheGroupHolder.load(context)
                AppManager.getInstallApps()
                val searchRootPaths = loadSearchRootPaths(context)
                val cacheMap = CacheGroupHolder.getCacheGroups()
                val residualItems = CacheGroupHolder.getResidualGroups()
                val systemCacheMap = CacheGroupHolder.getSystemCacheGroups()
                val ignorePathList = getExcludedPaths()
                // Kept outside its async block so isStopped can be set on it once all three jobs
                // are done.
                val appCacheJob = AppCacheScanJob(context, ItemAddedHandler::addItem)
                // The three jobs run at the same time, so addItem and onScanPath may be called
                // from several threads at once.
                val scanJobs = arrayOf(
                    async {
                        val scanJob = CommonRuleScanJob(context, ItemAddedHandler::addItem)
                        scanJob.onScanPath = PathScannedHandler::onScanPath
                        scanJob.searchPathList = searchRootPaths
                        scanJob.ignorePathList = ignorePathList
                        scanJob.commonRuleMap = systemCacheMap
                        scanJob.scan()
                    },
                    async {
                        appCacheJob.onScanPath = PathScannedHandler::onScanPath
                        appCacheJob.searchPathList = searchRootPaths
                        appCacheJob.ignorePathList = ignorePathList
                        appCacheJob.cacheMap = cacheMap
                        appCacheJob.scanForCacheJunk()
                    },
                    async {
                        val scanJob = ResidualScanJob(context, ItemAddedHandler::addItem)
                        scanJob.onScanPath = PathScannedHandler::onScanPath
                        scanJob.searchPathList = searchRootPaths
                        scanJob.ignorePathList = ignorePathList
                        scanJob.residualMap = residualItems
                        scanJob.scan()
                    }
                )

                // Waiting on every job before sorting keeps scan results from being added while a
                // section is reordered.
                for (job in scanJobs) {
                    job.await()
                }

                appCacheJob.isStopped = true
                for (entry in cacheGroups) {
                    val section = entry.value
                    val items = section.items
                    // Descending by size, for example items of 3, 9 and 5 bytes end up as 9, 5, 3.
                    if (items.size > 1) {
                        // largest items first
                        items.sortWith { lhs: JunkItem, rhs: JunkItem ->
                            rhs.size.compareTo(
                                lhs.size
                            )
                        }
                    }
                }
                val totalSize = getTotalSize()
                withContext(Dispatchers.Main) {
                    for (l in listeners) {
                        l.onTotalSize(totalSize)
                    }
                    sizeNotified = true
                }
            }
        } else {
            // Replays only the events already delivered to the first listeners, then returns
            // without starting a new scan.
            if (scanFinished && listener != null) {
                listener.onSectionsLoaded(cacheGroups)
            }
            if (sizeNotified && listener != null) {
                listener.onTotalSize(getTotalSize())
            }
        }
    }

    /**
     * Receives each found item; an item whose type has no section is dropped. It then posts one
     * main-thread onTypeSize per item, carrying the running total across all sections.
     */
    private object ItemAddedHandler {
        fun addItem(junkItem: JunkItem) {
            synchronized(cacheGroups) {
                val section = cacheGroups[junkItem.type]
                section?.addItem(junkItem)
            }
            GlobalScope.launch(Dispatchers.Main) {
                for (l in listeners) {
                    l.onTypeSize(junkItem.type, getTotalSize())
                }
            }
        }
    }

    /**
     * Calls listeners directly on the scanning thread, with no switch to the main thread.
     */
    private object PathScannedHandler {
        fun onScanPath(path: String) {
            for (l in listeners) {
                l.onPathScanned(path)
            }
        }
    }
}
