package absolutely.kotlin.clean.applock

import absolutely.kotlin.clean.R
import app.applock.data.AppLockMonitor
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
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
        val builder = Notification.Builder(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(javaClass.name, javaClass.simpleName, NotificationManager.IMPORTANCE_MIN)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            builder.setChannelId(javaClass.name)
        }
        builder.setSmallIcon(R.drawable.icon_notify_lock).setContentTitle(getString(R.string.app_lock)).setOngoing(true)
        startForeground(2, builder.build())
        monitor = AppLockMonitor(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        monitor?.unregister()
        super.onDestroy()
    }

    fun sendMessage(message: Message) {
        handler.sendMessage(message)
    }
}
