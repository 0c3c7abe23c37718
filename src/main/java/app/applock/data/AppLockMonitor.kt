/*
 * Watches which app is in front and opens AppLockActivity when it is one of the locked packages. A
 * Timer polls the top package every second. Screen-off clears the remembered package and stops
 * polling, and user-present starts it again. currentPackage and unlockPending are shared through
 * the companion, and updateUnlockPending lets outside code set the pending flag. The constructor
 * starts polling and registers the receiver, and unregister undoes both.
 */
package app.applock.data

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.applock.MyAppLockService
import absolutely.kotlin.clean.applock.activity.AppLockActivity
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Message
import android.text.TextUtils
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

class AppLockMonitor(private val service: MyAppLockService) {
    /**
     * timer and timerTask are set together and cleared together; the synchronized start and stop
     * keep the pair consistent.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private inner class ScreenReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                Intent.ACTION_USER_PRESENT -> {
                    startTimer()
                }
                // Clearing currentPackage makes the next poll treat a locked app in front as newly
                // entered, so the lock is shown again after the screen wakes.
                Intent.ACTION_SCREEN_OFF -> {
                    AppLockMonitor.currentPackage = null
                    stopTimer()
                }
            }
        }
    }

    private val screenReceiver = ScreenReceiver()

    /**
     * An exception from unregistering is swallowed, so repeated calls do no harm, and the timer is
     * stopped either way.
     */
    fun unregister() {
        try {
            service.unregisterReceiver(screenReceiver)
        } catch (e: Exception) {
        }
        stopTimer()
    }

    @Synchronized
    fun startTimer() {
        // Does nothing while a timer already runs, so repeated user-present broadcasts do not
        // stack timers.
        if (timer == null && timerTask == null) {
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    val currentPkgName = getTopPackage(service)
                    if (!TextUtils.isEmpty(currentPkgName)) {
                        if (AppLockDataManager.lockedPackages.contains(currentPkgName)) {
                            // Example: switching from the launcher to locked app A sets
                            // unlockPending, records A and starts the lock; if A is still read as
                            // the top package on the next tick while unlockPending is true, the
                            // else branch starts the lock again.
                            if (currentPkgName != currentPackage) {
                                // Switching from this app's own package to a locked app does not
                                // set unlockPending by itself, so a lock is shown only if the flag
                                // is already true.
                                if (MyApp.instance.packageName != currentPackage) {
                                    unlockPending = true
                                }
                                if (unlockPending) {
                                    currentPackage = currentPkgName
                                    val appLockIntent = Intent(service, AppLockActivity::class.java)
                                    appLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    AppLockActivity.prepareLock()
                                    appLockIntent.putExtra("pkgName", currentPackage)

                                    val handlerMsg = Message.obtain()
                                    handlerMsg.what = 1
                                    service.sendMessage(handlerMsg)

                                    service.startActivity(appLockIntent)
                                }
                            } else {
                                if (unlockPending) {
                                    val appLockIntent = Intent(service, AppLockActivity::class.java)
                                    appLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    AppLockActivity.prepareLock()
                                    appLockIntent.putExtra("pkgName", currentPackage)
                                    service.startActivity(appLockIntent)
                                }
                            }
                        }
                        // Recorded for every non-empty reading, locked or not, so the next tick
                        // compares against the last app seen in front.
                        currentPackage = currentPkgName
                    }
                }
            }
            // Runs at once and then every 1000 ms on the Timer's own thread, so the companion
            // fields are read and written off the main thread.
            timer!!.schedule(timerTask, 0, 1000)
        }
    }

    @Synchronized
    fun stopTimer() {
        // Copies both fields to locals and cancels only when both exist, leaving a half-set pair
        // untouched.
        val t = timer
        val tt = timerTask
        if (t != null && tt != null) {
            tt.cancel()
            t.cancel()
            timer = null
            timerTask = null
        }
    }

    /**
     * Polling starts before any broadcast arrives, so the first check does not wait for
     * user-present.
     */
    init {
        startTimer()
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
            priority = Int.MAX_VALUE
        }
        service.registerReceiver(screenReceiver, intentFilter)
    }

    companion object {
        /**
         * Last non-empty top package seen by the poll, or null after screen-off.
         */
        var currentPackage: String? = null
        /**
         * The poll sets this to true when a locked app is entered from another app; in this code
         * only updateUnlockPending sets it back to false.
         */
        var unlockPending: Boolean = false

        fun updateUnlockPending(pending: Boolean) {
            unlockPending = pending
        }

        /**
         * Before Lollipop it reads the top activity of the first running task, and later versions
         * use usage stats; any exception, such as an empty task list, gives null, which the poll
         * treats as no reading.
         */
        fun getTopPackage(context: Context): String? {
            try {
                val packageName: String?

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    val activityManager: ActivityManager =
                        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val componentName = activityManager.getRunningTasks(1)[0].topActivity
                    packageName = componentName.packageName
                } else {
                    packageName = getTopPackageByUsageStats(context)
                }
                return packageName
            } catch (e: Exception) {
                return null
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun getTopPackageByUsageStats(context: Context): String? {
            val usageStatsManager =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val time = System.currentTimeMillis()
            // The window covers the last 200 seconds (1000 * 200 ms), so an app not used within it
            // cannot be reported.
            val usageStatsList = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST, time - 1000 * 200, time
            )
            if (usageStatsList != null) {
                // Keyed by lastTimeUsed, so keys run from oldest to newest; two stats with the
                // same time keep only the one that comes later in the list.
                val usageStatsMap = TreeMap<Long, UsageStats>()
                for (usageStats in usageStatsList) {
                    usageStatsMap[usageStats.lastTimeUsed] = usageStats
                }
                if (usageStatsMap.isEmpty()) {
                    return null
                }
                val usageStatsKeys = ArrayList<Long>(usageStatsMap.keys)
                try {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        // 从最近使用的记录开始，通过反射读取最后一次事件类型
                        for (i in usageStatsKeys.indices.reversed()) {
                            val usageStats = usageStatsMap[usageStatsKeys.get(i)]
                                ?: throw NullPointerException()
                            val lastEvent = usageStats.javaClass.getDeclaredField("mLastEvent").get(usageStats) as Int
                            // Entries whose last event is not ACTIVITY_RESUMED are skipped; if
                            // none match, the loop ends and the method returns null below.
                            if (lastEvent == UsageEvents.Event.ACTIVITY_RESUMED) {
                                return usageStats.packageName
                            }
                        }
                    } else {
                        // Later versions rebuild the same time-keyed map and take the entry with
                        // the largest lastTimeUsed, without checking its event. Example: stats
                        // last used at 1000 and 5000 ms give the package used at 5000.
                        val usageStatsMap: TreeMap<Long, UsageStats> = TreeMap()
                        for (usageStats in usageStatsList) {
                            usageStatsMap.put(usageStats.lastTimeUsed, usageStats)
                        }
                        if (usageStatsMap.size == 0) {
                            return null
                        }
                        val runningTopPackageInfo = usageStatsMap.get(usageStatsMap.lastKey())
                            ?: throw NullPointerException()
                        return runningTopPackageInfo.packageName
                    }
                } catch (e: Exception) {
                    // No reading: the timer keeps the current package.
                    return null
                }
            }
            return null
        }
    }
}
