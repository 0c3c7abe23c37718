/*
 * Keeps the app-lock state: a set of locked package names read from and written back through a
 * preference delegate, and two installed-app lists split into locked and unlocked groups and
 * sorted by appName. load registers a ScanCallback with AppManager. When the scan finishes, the
 * lists are built once on an IO coroutine and passed to the listener on the main thread. Later add
 * and remove events update the same lists and notify the same listener, and list changes here
 * happen while holding the AppLockDataManager monitor, which saveLockList also takes.
 */
package app.applock.data

import absolutely.kotlin.clean.MyApp
import app.clean.filter.PackageWhitelist
import app.device.PreferenceDelegate
import app.launch.AppManager
import app.storage.bean.AppBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppLockDataManager {
    /**
     * The callbacks below change this list only while holding the AppLockDataManager lock, and
     * they re-sort it by appName after a scan or an add.
     */
    val lockedApps = mutableListOf<AppBean>()
    /**
     * Holds unselected apps outside the messaging whitelist; after a scan, unselected system apps
     * outside the whitelist appear in neither list.
     */
    val unlockedApps = mutableListOf<AppBean>()

    /**
     * Stored under the key "lockApps" with an empty default; saveLockList writes by assigning a
     * fresh set here.
     */
    private var lockStore: MutableSet<String> by PreferenceDelegate(MyApp.instance, "lockApps", mutableSetOf<String>())
    /**
     * AppLockMonitor reads this on every poll; it is built once, when the object is first used,
     * and its changes reach lockStore only when saveLockList runs.
     */
    var lockedPackages: MutableSet<String> = if (lockStore.isEmpty() and LockSettings.INSTANCE.isFirstOpen) {
        // 尚未保存过且为首次打开时，默认锁定白名单中的应用
        PackageWhitelist.INSTANCE.messagingWhitelist.filterNotNull().toMutableSet()
    } else {
        // A copy: the stored set itself must not change, or saveLockList would see no change to write.
        lockStore.toMutableSet()
    }
        private set

    /**
     * Set after the first scan fills the lists; later onScanFinish calls skip the rebuild and only
     * report the current lists.
     */
    private var loaded = false

    @Synchronized
    fun saveLockList() {
        // The new set is a separate object from lockedPackages, so later edits to the live set do
        // not touch the stored value.
        lockStore = mutableSetOf<String>().also { it.addAll(lockedPackages) }
    }

    /** The screen that passed [listener] sets the returned callback's listener to null at its destroy. */
    fun load(listener: Listener? = null) = ScanCallback(listener).also { AppManager.setListener(it) }

    /**
     * onLoaded runs on the main thread, while onAppAdded and onAppRemoved are called on whatever
     * thread AppManager uses for its callback.
     */
    abstract class Listener {
        abstract fun onLoaded(locked: List<AppBean>, unlocked: List<AppBean>)
        abstract fun onAppAdded(appBean: AppBean)
        abstract fun onAppRemoved(appBean: AppBean)
    }

    /**
     * Each notification uses a safe call, so once listener is cleared, events stop reaching the
     * screen while the callback stays registered.
     */
    class ScanCallback(@JvmField var listener: Listener?) : AppManager.ManagerListener() {
        override fun onScanFinish() {
            MainScope().launch(Dispatchers.IO) {
                val loadedApps = AppManager.getInstallApps()
                synchronized(AppLockDataManager) {
                    if (!loaded) {
                        lockedApps.clear(); unlockedApps.clear()
                        for ((key, value) in loadedApps) {
                            // checked follows the stored lock set, but the grouping below is
                            // decided by selected.
                            value.checked = lockedPackages.contains(key)
                            when {
                                // Example: an unselected non-system app outside the whitelist goes
                                // to unlockedApps, an unselected system app outside it is dropped,
                                // and a whitelisted unselected app is marked selected and locked.
                                !value.selected -> {
                                    when {
                                        PackageWhitelist.INSTANCE.messagingWhitelist.contains(key) -> {
                                            value.selected = true
                                            lockedApps.add(value)
                                        }
                                        !value.system -> unlockedApps.add(value)
                                    }
                                }
                                else -> lockedApps.add(value)

                            }
                        }
                        lockedApps.sortWith(compareBy { it.appName })
                        unlockedApps.sortWith(compareBy { it.appName })
                        loaded = true
                    }
                }
                // The shared lists themselves are passed, after the lock is released.
                withContext(Dispatchers.Main) {
                    listener?.onLoaded(lockedApps, unlockedApps)
                }
            }
        }

        override fun onAppRemoved(pakName: String, appBean: AppBean?) {
            appBean?.let {
                // The lock set is edited and saved only for apps marked checked, and this happens
                // before the list update.
                if (appBean.checked) {
                    lockedPackages.remove(pakName)
                    saveLockList()
                }
                synchronized(AppLockDataManager) {
                    // selected tells which list held the app, matching how the scan and onAppAdded
                    // placed it.
                    if (appBean.selected) {
                        lockedApps.remove(appBean)
                    } else {
                        unlockedApps.remove(appBean)
                    }
                }
                listener?.onAppRemoved(appBean)
            }
        }

        override fun onAppAdded(appBean: AppBean) {
            synchronized(AppLockDataManager) {
                // New apps are placed by the whitelist alone, with no system check, and checked is
                // not set here.
                if (PackageWhitelist.INSTANCE.messagingWhitelist.contains(appBean.packageName)) {
                    appBean.selected = true
                    lockedApps.add(appBean)
                    lockedApps.sortWith(compareBy { it.appName })
                } else {
                    unlockedApps.add(appBean)
                    unlockedApps.sortWith(compareBy { it.appName })
                }
            }
            listener?.onAppAdded(appBean)
        }
    }
}
