/*
 * Sets up the application when its process starts: it stores itself as the process-wide instance,
 * starts the main service, initializes analytics, screen, storage, app and lock-data helpers, and
 * sets up ads only in the default process. The instance is assigned first so the rest of startup
 * can read it.
 */
package absolutely.kotlin.clean

import app.applock.data.AppLockDataManager
import app.analytics.AnalyticsHelper
import app.launch.AppManager
import app.device.ScreenUtils
import app.notification.NotificationHelper
import absolutely.kotlin.clean.service.MainService
import app.storage.objectbox.ObjectBoxInitializer
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Process
import com.facebook.ads.AudienceNetworkAds
import androidx.multidex.MultiDexApplication
import kotlin.properties.Delegates

class MyApp : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(app.core.modules.NotificationCleanManager)
        AnalyticsHelper.initialize(this)
        // A stored value of 0 means no first launch has been recorded, so the current time is
        // saved only on the first start.
        if(0L == NotificationHelper.getFirstLauncher()) {
            NotificationHelper.setFirstLauncher(System.currentTimeMillis())
        }

        startMainService()
        ScreenUtils.initialize(applicationContext)
        ObjectBoxInitializer.instance.initObjectBox(this)
        AppManager.register(this)
        AppLockDataManager.load()
        // Matching the current process name against the package name keeps ad setup in the default
        // process; when getProcessName returns null, ads are skipped.
        if (packageName == getProcessName(this)) {
            /* default process */
            AnalyticsHelper.initAds(this)
            if (!AudienceNetworkAds.isInitialized(this)) {
                AudienceNetworkAds
                    .buildInitSettings(this)
                    .initialize()
            }
        }
    }

    private fun startMainService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The handler is created on the main thread during onCreate, so the foreground start
            // runs there 5000 ms later.
            val handler = Handler()
            handler.postDelayed({
                this.startForegroundService(Intent(this, MainService::class.java))
            }, 5000)
        } else {
            startService(Intent(this, MainService::class.java))
        }
    }

    /**
     * Finds this process's name by matching its pid among the running processes; returns null for
     * a null context, a missing list or no match.
     */
    fun getProcessName(context: Context?): String? {
        if (null == context) {
            return null;
        }
        val am: ActivityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager;
        if (null == am.runningAppProcesses) {
            return null;
        }

        for (processInfo in am.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null;
    }

    companion object {
        /**
         * Renaming the generated getter keeps it from clashing on the JVM with getInstance()
         * below; reading it before onCreate throws because of Delegates.notNull.
         */
        @get:JvmName("instanceValue")
        var instance: MyApp by Delegates.notNull()
            private set

        // The same app instance under the names the callers use.
        fun instance(): MyApp = instance
        fun getInstance(): MyApp = instance
        fun getAppContext(): MyApp = instance
    }
}
