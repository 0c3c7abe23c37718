package app.launch

import absolutely.kotlin.clean.MyApp
import android.app.usage.StorageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.Process
import androidx.annotation.RequiresApi
import app.ad.config.getDirectorySize
import app.ad.config.logError
import app.device.hasUsageStatsPermission
import app.storage.bean.AppBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppManager : PackageChangeListener {

    /**
     * Set once loadInstalledApps has run; setListener reads it to replay onInstalledLoaded to a
     * listener that registers late.
     */
    var installScanned = false
    /**
     * Set on the main dispatcher after the size scan finishes; setListener reads it to replay
     * onSizeScanned.
     */
    var sizeScanned = false
    /**
     * Guards both app maps; toAppBean, onPackageAdded, onPackageRemoved, getInstallApps and
     * loadInstalledApps touch them only while holding it.
     */
    private val lock = Object()

    private val systemApps = mutableMapOf<String, AppBean>()
    val userApps = mutableMapOf<String, AppBean>()

    // One listener of each kind (app lock, app manager), all told of every event.
    private val listeners = java.util.concurrent.ConcurrentHashMap<Class<*>, ManagerListener>()
    /**
     * Fan-out proxy: each event is forwarded to every stored listener, so callers send an event
     * once without looping over the map themselves.
     */
    private val listener: ManagerListener? = object : ManagerListener() {
        override fun onInstalledLoaded() = listeners.values.forEach { it.onInstalledLoaded() }
        override fun onAppAdded(bean: AppBean) = listeners.values.forEach { it.onAppAdded(bean) }
        override fun onAppRemoved(packageName: String, bean: AppBean?) = listeners.values.forEach { it.onAppRemoved(packageName, bean) }
        override fun onSizeScanned() = listeners.values.forEach { it.onSizeScanned() }
    }

    /**
     * Builds an AppBean and files it into systemApps or userApps by the FLAG_SYSTEM bit;
     * versionName falls back to the versionCode text, and storageUuid is read only on O and later.
     * Any exception while reading the PackageInfo is printed and gives null, so nothing is stored.
     */
    private fun toAppBean(packageInfo: PackageInfo, pm: PackageManager): AppBean? {

        try {
            val appBean = AppBean(
                packageInfo.packageName,
                packageInfo.applicationInfo.loadLabel(pm).toString(),
                (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0,
                packageInfo.versionName ?: packageInfo.versionCode.toString(),
                packageInfo.firstInstallTime,
                packageInfo.lastUpdateTime,
                packageInfo.applicationInfo.sourceDir,
                packageInfo.applicationInfo.uid,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) packageInfo.applicationInfo.storageUuid else null,
            )

            // Called from inside loadInstalledApps while it already holds this monitor; Java
            // monitors are reentrant, so the same thread takes it again without blocking.
            synchronized(lock) {
                if (appBean.system) {
                    systemApps[packageInfo.packageName] = appBean
                } else {
                    userApps[packageInfo.packageName] = appBean
                }
            }

            return appBean
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    override fun onPackageAdded(packageName: String?, context: Context) {
        if (packageName == null) return

        // Broadcast data strings carry the scheme, so "package:com.example" splits to
        // "com.example".
        var fullPackage = packageName
        if (packageName.contains(":")) {
            fullPackage = packageName.split(":")[1]
        }

        // A snapshot taken under the lock, so the membership check below doesn't hold the lock
        // during the PackageManager calls.
        val allApps = mutableMapOf<String, AppBean>()
        synchronized(lock) {
            allApps.putAll(systemApps)
            allApps.putAll(userApps)
        }

        // A package that is already known is ignored, which keeps a repeated broadcast from
        // announcing the same app twice.
        if (!allApps.containsKey(fullPackage)) {
            val pm = context.packageManager
            try {
                val packageInfo = pm.getPackageInfo(fullPackage, 0)
                val appBean = toAppBean(packageInfo, pm)
                if (appBean != null) {
                    // Before O, sizes arrive asynchronously, so listeners are told only after the
                    // size callback, on the main dispatcher; from O on, sizes are filled on the
                    // calling thread and listeners are told right away.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        requestPackageSize(appBean, object : PackageStatsObserver.SizeCallback {
                            override fun onComplete() {
                                GlobalScope.launch(Dispatchers.Main) {
                                    listener?.onAppAdded(appBean)
                                }
                            }

                        }, context)
                    } else {
                        fillStorageStats(appBean, context.hasUsageStatsPermission(), context)
                        listener?.onAppAdded(appBean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onPackageRemoved(packageName: String?, context: Context) {
        if (packageName == null) return

        var fullPackage = packageName
        if (packageName.contains(":")) {
            fullPackage = packageName.split(":")[1]
        }

        // User apps are tried first, then system apps; removedApp stays null for an unknown
        // package, and listeners are still told, with a null bean.
        var removedApp: AppBean?
        synchronized(lock) {
            removedApp = userApps.remove(fullPackage)
            if (removedApp == null) {
                removedApp = systemApps.remove(fullPackage)
            }
        }

        listener?.onAppRemoved(fullPackage, removedApp)

    }

    /**
     * Registers the add/remove receiver, then on IO loads the installed list, announces it on the
     * main dispatcher, and only after that starts the size scan, so the onInstalledLoaded event
     * always comes before onSizeScanned.
     */
    fun register(context: Context) {
        val packageChangeReceiver = PackageChangeReceiver(this)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        context.registerReceiver(packageChangeReceiver, filter)
        MainScope().launch(Dispatchers.IO) {
            loadInstalledApps()
            withContext(Dispatchers.Main) {
                listener?.onInstalledLoaded()
            }
            scanSize(context)
        }
    }

    /**
     * Receives the result of the reflective size request and writes the sizes into the bean before
     * calling the callback; callers hop to the main dispatcher inside the callback before
     * notifying listeners.
     */
    class PackageStatsObserver(private val callback: SizeCallback, private val bean: AppBean) : IPackageStatsObserver.Stub() {

        override fun onGetStatsCompleted(pStats: PackageStats?, succeeded: Boolean) {
            bean.installTime = pStats?.cacheSize ?: 0
            bean.cacheSize = pStats?.dataSize ?: 0
            bean.updateTime = pStats?.codeSize ?: 0
            bean.dataSize = bean.installTime + bean.cacheSize + bean.updateTime
            callback.onComplete()
        }

        interface SizeCallback {
            fun onComplete()
        }
    }

    /**
     * An empty package name returns without a request, so the callback never runs for that bean.
     * If the reflective lookup or the call throws, the error is printed and logged, and the
     * callback is not called either.
     */
    private fun requestPackageSize(bean: AppBean, cb: PackageStatsObserver.SizeCallback, context: Context) {
        val packageName = bean.packageName
        if (packageName == "") {
            return
        }
        val pm = context.packageManager
        val observer = PackageStatsObserver(cb, bean)
        try {
            // hidden PackageManager API, reached by reflection; the user id is uid / 100000
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val getPackageSizeInfo = pm.javaClass.getDeclaredMethod("getPackageSizeInfoAsUser", String::class.java, Int::class.javaPrimitiveType, IPackageStatsObserver::class.java)
                getPackageSizeInfo.invoke(pm, packageName, Process.myUid() / 100000, observer)
            } else {
                val getPackageSizeInfo = pm.javaClass.getDeclaredMethod("getPackageSizeInfo", String::class.java, Int::class.javaPrimitiveType, IPackageStatsObserver::class.java)
                getPackageSizeInfo.invoke(pm, packageName, Process.myUid() / 100000, observer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logError(e)
        }
    }

    /**
     * Works on a snapshot from getInstallApps. From O on, each bean is filled in turn on IO and
     * onSizeScanned follows on the main dispatcher. Before O, each request is issued from the main
     * dispatcher, and the AtomicInteger counts completions.
     */
    private suspend fun scanSize(context: Context) {

        val allApps = getInstallApps()
        val scanCount = java.util.concurrent.atomic.AtomicInteger()
        withContext(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val hasUsageStatsPermission = context.hasUsageStatsPermission()
                allApps.forEach {
                    fillStorageStats(it.value, hasUsageStatsPermission, context)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    withContext(Dispatchers.Main) {
                        listener?.onSizeScanned()
                        sizeScanned = true
                    }
                }

            } else {
                allApps.forEach {
                    withContext(Dispatchers.Main) {
                        requestPackageSize(it.value, object : PackageStatsObserver.SizeCallback {
                            override fun onComplete() {
                                // Only the completion that brings the count to allApps.size sends
                                // onSizeScanned; with 3 apps the third completion does it. With no
                                // apps the count never matches, so onSizeScanned is not sent and
                                // sizeScanned stays false.
                                if (scanCount.incrementAndGet() == allApps.size) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        listener?.onSizeScanned()
                                        sizeScanned = true
                                    }
                                }
                            }

                        }, context)
                    }

                }
            }

        }

    }

    /**
     * lastUsedTime gets the directory size of sourceDir in every case; StorageStatsManager is
     * queried only when usage-stats access is granted and the bean has a storage UUID. A failed
     * query is printed and leaves those fields as they were.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun fillStorageStats(bean: AppBean, hasStatsPermission: Boolean, context: Context) {
        val srcLength = getDirectorySize(bean.sourceDir)
        bean.lastUsedTime = srcLength
        if (hasStatsPermission && bean.uuid != null) {
            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            try {
                val stats = storageStatsManager.queryStatsForUid(bean.uuid, bean.flags)
                val appSize = stats.appBytes
                val cacheSize = stats.cacheBytes
                val dataSize = stats.dataBytes
                bean.updateTime = appSize
                bean.installTime = cacheSize
                bean.dataSize = appSize + dataSize
                bean.cacheSize = dataSize - cacheSize
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the installed list first if that hasn't happened, then returns a new map copied under
     * the lock. Callers can iterate it while the live maps change, and a user entry replaces a
     * system entry with the same key.
     */
    suspend fun getInstallApps(): Map<String, AppBean> {
        return withContext(Dispatchers.IO) {
            if (!installScanned) {
                loadInstalledApps()
            }

            val allApps = mutableMapOf<String, AppBean>()
            synchronized(lock) {
                allApps.putAll(systemApps)
                allApps.putAll(userApps)
            }

            allApps
        }
    }

    /**
     * The check and the scan run under one lock, so concurrent callers scan only once; the app's
     * own package is left out of both maps.
     */
    private fun loadInstalledApps() {
        synchronized(lock) {
            if (!installScanned) {
                val pm = MyApp.instance().packageManager

                val packages = pm.getInstalledPackages(0)
                for (p in packages) {
                    if (MyApp.instance().packageName != p.packageName) {
                        toAppBean(p, pm)
                    }
                }

            }

            installScanned = true
        }
    }

    // events that already happened are replayed to the new listener before it is stored; it replaces
    // the earlier listener of its kind
    fun setListener(listener: ManagerListener?) {
        if (installScanned) {
            listener?.onInstalledLoaded()
        }

        if (sizeScanned) {
            listener?.onSizeScanned()
        }

        // Stored by class, so a new listener of the same class replaces the earlier one; a null
        // listener gets no replays and is not stored.
        if (listener != null) listeners[listener.javaClass] = listener
    }

    fun removeListener(listener: ManagerListener) {
        // Removes the entry only if it still holds this very instance, so a stale listener can't
        // remove a newer one of the same class.
        listeners.remove(listener.javaClass, listener)
    }

    /**
     * Subclasses must handle add and remove; by default onInstalledLoaded delegates to
     * onScanFinish, and onSizeScanned does nothing.
     */
    abstract class ManagerListener {

        open fun onInstalledLoaded() = onScanFinish()

        open fun onScanFinish() {}

        abstract fun onAppAdded(bean: AppBean)

        abstract fun onAppRemoved(packageName: String, bean: AppBean?)

        open fun onSizeScanned() {}

    }

    /**
     * Forwards package broadcasts by action with the raw data string; an app update usually
     * arrives as a removal followed by an addition, and those run through onPackageRemoved and
     * then onPackageAdded.
     */
    class PackageChangeReceiver(private val manager: PackageChangeListener) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_PACKAGE_REMOVED == intent.action) {
                manager.onPackageRemoved(intent.dataString, context)
            }

            if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
                manager.onPackageAdded(intent.dataString, context)
            }
        }
    }

}
