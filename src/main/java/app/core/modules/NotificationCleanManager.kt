package app.core.modules

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.notification.NotificationBean
import absolutely.kotlin.clean.notification.ui.MessageListActivity
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.device.isNotificationListenerEnabled
import app.notification.NotificationHelper
import app.storage.objectbox.ObjectBoxInitializer

/**
 * The notification-clean manager: the on/off switch, the packages left alone, the stored
 * notifications (ObjectBox box of NotificationBean) and the broadcasts to NotificationService.
 * Also keeps the open activities for finishAll.
 */
object NotificationCleanManager : Application.ActivityLifecycleCallbacks {
    private const val ACTION = "fast.clean.junk.optimize.clear."
    private val app: Context get() = MyApp.instance
    private val prefs get() = app.getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE)
    private val box get() = ObjectBoxInitializer.store.boxFor(NotificationBean::class.java)
    private val activities = mutableListOf<Activity>()
    private var excludedPackages: MutableSet<String>? = null

    /** Whether the message list has been opened since the last intercepted notification. */
    private var messageListVisible = false

    @JvmStatic
    fun isEnabled() = prefs.getBoolean("notify_clean_enabled", false)

    @JvmStatic
    fun isAccessGranted() = app.isNotificationListenerEnabled()

    /** Turning on asks the service to collect the active notifications; off drops the summary. */
    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("notify_clean_enabled", enabled).apply()
        if (enabled) app.sendBroadcast(Intent(ACTION + "ACTION_LIST_NOTIFICATION")) else NotificationHelper.cancelNotification()
    }

    /** Packages whose notifications are left alone; the whitelist until the user changes it. */
    @JvmStatic
    fun getExcludedPackages(): MutableSet<String> = excludedPackages
        ?: HashSet(prefs.getStringSet("notify_clean_packages", null) ?: PackageWhitelist.getPackages()).also { excludedPackages = it }

    @JvmStatic
    fun savePackages() {
        prefs.edit().putStringSet("notify_clean_packages", HashSet(getExcludedPackages())).apply()
    }

    @JvmStatic
    fun getSavedNotifications(): MutableList<NotificationBean> = box.all.toMutableList()

    @JvmStatic
    fun saveNotifications(list: List<NotificationBean>) {
        box.removeAll()
        box.put(list)
        messageListVisible = false
    }

    @JvmStatic
    fun setMessageListVisible(visible: Boolean) {
        messageListVisible = visible
    }

    /** The guide row shows until the first clean. */
    @JvmStatic
    fun shouldShowGuide() = prefs.getBoolean("notify_clean_guide", true)

    @JvmStatic
    fun setShowGuide(showGuide: Boolean) {
        prefs.edit().putBoolean("notify_clean_guide", showGuide).apply()
    }

    /** Drops an opened notification from the store and from the service's list. */
    @JvmStatic
    fun handleFallbackClick(bean: NotificationBean?, activity: Activity) {
        if (bean == null) return
        if (bean.id != 0L) box.remove(bean)
        activity.sendBroadcast(Intent(ACTION + "ACTION_DELETE_NOTIFICATION")
            .putExtra("key_delete_notification", bean).putExtra("key_from_from", false))
    }

    @JvmStatic
    fun onCleanFinished(activity: Activity) {
        box.removeAll()
        PendingIntentCache.pendingIntents.clear()
        activity.sendBroadcast(Intent(ACTION + "ACTION_DELETE_ALL_NOTIFICATION"))
    }

    /** Back from the access settings: with access, the cleaner is switched on and its list opened. */
    @JvmStatic
    fun handlePermissionResult(activity: Activity) {
        if (isAccessGranted()) {
            setEnabled(true)
            activity.startActivity(Intent(activity, MessageListActivity::class.java))
        }
    }

    @JvmStatic
    fun finishAll() {
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
