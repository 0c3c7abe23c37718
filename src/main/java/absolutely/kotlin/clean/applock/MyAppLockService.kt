/*
 * Keeps an AppLockMonitor alive for as long as the service runs. onCreate posts the persistent
 * notification before creating the monitor, and onDestroy unregisters the monitor.
 */
package absolutely.kotlin.clean.applock

import app.applock.data.AppLockMonitor
import app.notification.NotificationHelper
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

/**
 * Foreground service that keeps AppLockMonitor polling the foreground app while the lock is on.
 */
class MyAppLockService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var monitor: AppLockMonitor? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Started with startForegroundService, so it must go to the foreground at once.
        NotificationHelper.showPersistentNotification(this)
        monitor = AppLockMonitor(this)
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, and recreation runs
     * onCreate again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        monitor?.unregister()
        super.onDestroy()
    }

    fun sendMessage(message: Message) {
        handler.sendMessage(message)
    }
}
