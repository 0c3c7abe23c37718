/*
 * Watches the status bar as a notification listener and turns each clearable notification into a
 * NotificationBean. Notifications from the "android" package or from excluded packages are
 * skipped. The notifications that are kept are cancelled from the status bar and merged into a
 * shared cache, which is sorted newest first, capped and saved. New posts, removals and a
 * list-refresh broadcast all go through loadActiveNotifications to filterQuietNotifications. That
 * method parses and cancels on the IO dispatcher while holding a lock on quietNotifications, then
 * calls updateNotifications on the main thread. The dirty flag decides whether the merged cache is
 * saved and announced, and no cancel happens until onListenerConnected has set listenerConnected.
 */
package absolutely.kotlin.clean.service

import absolutely.kotlin.clean.notification.NotificationBean
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.text.format.DateFormat
import app.ad.config.SizeFormatter
import app.core.modules.NotificationCleanManager
import app.core.modules.PendingIntentCache
import app.device.isNotificationListenerEnabled
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationService : NotificationListenerService() {
    /**
     * Set by onListenerConnected and cleared by onListenerDisconnected; while it is false,
     * cancelCompat does nothing, so parsed notifications stay in the status bar.
     */
    var listenerConnected = false
    /**
     * True only when the last update added beans; only then does updateNotifications trim, save
     * and broadcast the cache. mergeNotifications resets it to false at its start.
     */
    var dirty = false

    /**
     * Holds the latest filtering coroutine so that a newer request can cancel one that is still
     * running.
     */
    private var filterJob: Job? = null
    /**
     * Rebuilt from scratch on every filter pass; the lock taken on this list covers the whole
     * clear, parse and cancel sequence.
     */
    private val quietNotifications = mutableListOf<NotificationBean>()
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val actionReceiver = ActionReceiver()

    // 按发布时间倒序排列
    private class PostTimeComparator : Comparator<NotificationBean> {
        // The arguments are swapped, which reverses the natural order: a postTime of 200 sorts
        // ahead of 100.
        override fun compare(left: NotificationBean, right: NotificationBean) = compareValues(right.postTime, left.postTime)
    }

    /**
     * Returns null only when the extras, the contentView strings and the ticker text are all
     * empty. Otherwise title and content both end up non-empty, because one is copied from the
     * other, and the !! calls below rely on that.
     */
    private fun parseNotification(notification: StatusBarNotification): NotificationBean? {
        var title: String? = null
        var content: String? = null
        try {
            title = notification.notification.extras.getString(Notification.EXTRA_TITLE)
            content = notification.notification.extras.getString(Notification.EXTRA_TEXT)
        } catch (e: Exception) {
            SizeFormatter.logException(e)
            // Only content is reset, so a title read before the failure is kept.
            content = null
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            // 通过反射读取 contentView 的 mActions，从中取出文本和时间
            var stringList: ArrayList<String>? = null
            try {
                val contentView = notification.notification.contentView
                if (contentView != null) {
                    stringList = ArrayList<String>()
                    // If the field is missing or inaccessible, the catch below sets the list to
                    // null, so partly collected strings are never used.
                    val mActionsField = contentView.javaClass.getDeclaredField("mActions")
                    mActionsField.isAccessible = true
                    val mActions = mActionsField[contentView] as MutableList<Notification.Action>
                    val it = mActions.iterator()
                    while (it.hasNext()) {
                        val action = it.next()
                        // Each action is written into a fresh Parcel and read back field by field,
                        // and the parcel is recycled before moving to the next action.
                        val parcel = Parcel.obtain()
                        action.writeToParcel(parcel, 0)
                        val tag = parcel.readInt()
                        // Only actions whose leading int equals 2 are read further; all others are
                        // skipped.
                        if (tag != 2) {
                            parcel.recycle()
                            continue
                        }
                        // One int is skipped before the method name and another before the value;
                        // both setText and setTime depend on this read order.
                        parcel.readInt()
                        val methodName = parcel.readString()
                        if (methodName != null) {
                            parcel.readInt()
                            if (methodName == "setText") {
                                // setText values are read as a CharSequence and trimmed. setTime
                                // values are formatted as "h:mm a", so a 14:05 timestamp becomes
                                // "2:05 PM" in an English locale.
                                stringList.add(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim())
                            } else if (methodName == "setTime") {
                                val dateFormat = SimpleDateFormat("h:mm a")
                                val str = dateFormat.format(Date(parcel.readLong()))
                                stringList.add(str)
                            }
                        }
                        parcel.recycle()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                stringList = null
            }
            // The first collected string becomes the title and the second becomes the content, and
            // the loop stops there. For example, ["Sender", "Hello", "2:05 PM"] gives the title
            // "Sender" and the content "Hello".
            stringList?.let {
                for (str in it) {
                    if (TextUtils.isEmpty(title)) {
                        title = str
                        continue
                    }
                    content = str
                    break
                }
            }
        }
        // Ticker text is the last source tried for the body.
        if (TextUtils.isEmpty(content)) {
            content = notification.notification.tickerText?.toString()
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return null
        }
        // When only one of the two values is present, the other ends up with the same text, so
        // neither is null at construction.
        if (TextUtils.isEmpty(title)) {
            title = content
            content = title
        } else if (TextUtils.isEmpty(content)) {
            content = title
        }
        val id = notification.id
        val packageN = notification.packageName

        val postTime = notification.postTime
        // A null tag becomes an empty string.
        val tag = notification.tag ?: ""

        // The bean is built with zero, false and null placeholders; key and time are filled in
        // below.
        val notificationBean=NotificationBean(0L,id,0,title!!,content!!,false,packageN,false, false,null, postTime,
            null,tag)
        // StatusBarNotification.key exists from API 20 on. Beans created on older releases keep a
        // null key, and their cancel uses package, tag and id instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            notificationBean.key = notification.key
        }

        // The content intent is kept in PendingIntentCache against this bean, because the original
        // notification is cancelled after parsing.
        val pi = notification.notification.contentIntent
        if (pi != null) PendingIntentCache.putPendingIntent(notificationBean,pi)
        try {
            val add = notification.postTime
            // Shown in 24-hour form, for example "14:05", separately from the "h:mm a" strings
            // taken from contentView.
            notificationBean.time = DateFormat.format("HH:mm", Date(add)).toString()
        } catch (e: Exception) {
            SizeFormatter.logException(e)
        }
        return notificationBean
    }


    /**
     * [.getActiveNotifications] 将通知过滤得到Quiet通知
     */
    private fun filterQuietNotifications(all: Array<StatusBarNotification>?) {
        // A newer call cancels an unfinished earlier pass, so at most one launched pass is meant
        // to be active.
        if (filterJob != null && !filterJob!!.isCompleted) {
            filterJob!!.cancel()
        }
        // Launched on Main, while parsing and cancelling move to IO inside.
        filterJob = GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                synchronized(quietNotifications) {
                    // Packages in this list are neither parsed nor cancelled.
                    val systemApps = NotificationCleanManager.getExcludedPackages()
                    quietNotifications.clear()
                    all?.let {
                        for (notification in all) {
                            if (notification == null) {
                                continue
                            }
                            if ("android" == notification.packageName) {
                                continue
                            }
                            // Notifications that cannot be cleared are left alone and never
                            // cancelled.
                            if (!notification.isClearable) {
                                continue
                            }
                            // A failure on one notification is logged, and the loop goes on to the
                            // next.
                            try {
                                if (!systemApps.contains(notification.packageName)) {
                                    val bean = parseNotification(notification)
                                    if (bean != null) {
                                        quietNotifications.add(bean)
                                    }
                                }
                            } catch (e: Exception) {
                                SizeFormatter.logException(e)
                            }
                        }
                    }
                    // Every kept notification is removed from the status bar. Before API 21 this
                    // is done by package, tag and id, and from 21 on by key, both through
                    // cancelCompat.
                    for (bean in quietNotifications) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            cancelCompat(
                                this@NotificationService,
                                bean.packageName, bean.tag,
                                bean.notificationId,
                                null
                            )
                        } else {
                            cancelCompat(
                                this@NotificationService,
                                null, null,0, bean.key
                            )
                        }
                    }
                }
                try {
                    // Switches back to Main to merge with the saved list; this runs after the lock
                    // on quietNotifications has been released.
                    withContext(Dispatchers.Main){
                        updateNotifications(NotificationCleanManager.getSavedNotifications())
                    }
                } catch (e: Exception) {
                    SizeFormatter.logException(e)
                }
            }
        }
    }

    /**
     * 合并两个列表 ListNotification 和 QuietNotification
     * @param listNotifications 通知桌面列表
     */
    private fun updateNotifications(listNotifications: MutableList<NotificationBean>) {
        // There are three cases. If both lists are empty, the cache takes the quiet list and is
        // marked dirty. If only the cache is empty, it is seeded from the saved list and the quiet
        // list is merged in. Otherwise the quiet list is merged into the existing cache. For
        // example, an empty cache with 3 saved beans and no quiet ones leaves dirty false, so
        // nothing is saved.
        if (notificationCache.isEmpty() && listNotifications.isEmpty()) {
            notificationCache.addAll(quietNotifications)
            removeInvalid(notificationCache)
            dirty = true
        } else if (listNotifications.isNotEmpty() && notificationCache.isEmpty()) {
            notificationCache.addAll(listNotifications)
            removeInvalid(notificationCache)
            if (quietNotifications.isEmpty()) {
                dirty = false
            } else {
                mergeNotifications(notificationCache,
                    quietNotifications
                )
            }
        } else {
            removeInvalid(notificationCache)
            mergeNotifications(notificationCache,
                quietNotifications
            )
        }

        if (!notificationCache.isEmpty()) {
            // Sorting newest first before the cap means the 100 kept entries are the most recent
            // ones.
            notificationCache =notificationCache.sortedWith(PostTimeComparator()).toMutableList()
            if (dirty) {
                if (notificationCache.size > 100) {
                    notificationCache = notificationCache.subList(0, 100)
                }
                NotificationCleanManager.saveNotifications(notificationCache)
                // Tells other components that the saved list has changed.
                sendBroadcast(Intent("fast.clean.junk.optimize.clear.ACTION_GET_NOTIFICATION_COMPLETE"))
            }
        }
    }

    /**
     * 当应用启动时或者有新的通知时，更新通知列表，主要用来请求其它模块更新列表
     */
    private fun loadActiveNotifications() {
        // Exceptions are swallowed so that a listener callback or a broadcast never crashes the
        // service.
        try {
            // A scan needs both the listener to be enabled and the clean feature to be on.
            if (isNotificationListenerEnabled() && NotificationCleanManager.isEnabled()) {
                filterQuietNotifications(activeNotifications)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 删除缓存中的特定通知
     * @param bean 待删除的通知模型
     */
    private fun removeFromCache(bean: NotificationBean) {
        // Matching uses NotificationBean equality. Matches are collected first and removed
        // afterwards, so the list is not changed during iteration.
        val cacheList = notificationCache
        val deletedList = mutableListOf<NotificationBean>()
        for (cache in cacheList) {
            if (cache == bean) {
                deletedList.add(cache)
            }
        }
        cacheList.removeAll(deletedList)
    }


    /**
     * 将两个列表中，合并通知数据
     * @param mine 缓存中的列表
     * @param other 新获取到的通知列表
     */
    private fun mergeNotifications(
        mine: MutableList<NotificationBean>,
        other: List<NotificationBean>
    ) {

        // Resetting here makes dirty reflect only this merge.
        dirty = false
        val toMerge = mutableListOf<NotificationBean>()
        // A bean counts as a duplicate when a cached bean has the same package, notification id
        // and post time. So if the same app reposts id 7 at a new time, it is added as a new
        // entry.
        for (newNotification in other) {
            var duplicate = false
            for (newCached in mine) {
                if (newCached.packageName == newNotification.packageName) {
                    if (newCached.notificationId == newNotification.notificationId) {
                        if (newCached.postTime == newNotification.postTime) {
                            duplicate = true
                            break
                        }
                    }
                }
            }
            if (!duplicate) {
                toMerge.add(newNotification)
            }
        }
        if (!toMerge.isEmpty()) {
            mine.addAll(toMerge)
            dirty = true
        }
    }

    /**
     * Drops beans whose packageName is null. They are collected first and then removed, so the
     * list is not changed during iteration.
     */
    private fun removeInvalid(list: MutableList<NotificationBean>) {
        val iterator = list.iterator()
        val deleteAllList = mutableListOf<NotificationBean>()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.packageName == null) {
                deleteAllList.add(bean)
            }
        }

        for(bean in deleteAllList){
            list.remove(bean)
        }
    }

    /**
     * Receiver local, qui reçoit les actions pour recharger la liste des notifications
     * et supprimer des notifications
     */
    private inner class ActionReceiver : BroadcastReceiver() {
        /**
         * Handles three actions: delete one notification, refresh the list, and clear the cache.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action != null) {
                if ("fast.clean.junk.optimize.clear.ACTION_DELETE_NOTIFICATION" == intent.action) {
                    // When the boolean extra is true, the live notification is cancelled through
                    // the listener. Otherwise the bean is only removed from the cache, and an
                    // update broadcast is sent.
                    if (intent.getBooleanExtra("key_from_from", false)) {
                        val bean = intent.getParcelableExtra<Parcelable>("key_delete_notification") as NotificationBean
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            NotificationService.cancelCompat(
                                this@NotificationService,
                                bean.packageName, bean.tag,
                                bean.notificationId,
                                null
                            )
                        } else {
                            NotificationService.cancelCompat(
                                this@NotificationService,
                                null, null,0, bean.key
                            )
                        }
                    } else {
                        val bean = intent.getParcelableExtra<Parcelable>("key_delete_notification") as NotificationBean
                        removeFromCache(bean)
                        this@NotificationService.sendBroadcast(Intent("fast.clean.junk.optimize.clear.ACTION_DELETE_UPDATE_NOTIFICATION"))
                    }
                } else if ("fast.clean.junk.optimize.clear.ACTION_LIST_NOTIFICATION" == intent.action) {
                    loadActiveNotifications()
                } else if ("fast.clean.junk.optimize.clear.ACTION_DELETE_ALL_NOTIFICATION" == intent.action) {
                    // Clears only the in-memory cache; the saved list is not touched here.
                    getNotifications().clear()
                }
            }

        }
    }


    companion object {
        /**
         * Lives in the companion, so it is shared by every service instance in the process and by
         * getNotifications callers. updateNotifications replaces it with a new sorted list.
         */
        private var notificationCache = mutableListOf<NotificationBean>()

        fun getNotifications() = notificationCache

        /**
         * 删除通知
         * @param service Service
         * @param pkg 包名
         * @param tag 通知tag
         * @param id  通知id
         * @param key SDK>=21时使用，这个key和参数 pkg，tag，id效果一样
         */
        private fun cancelCompat(
            service: NotificationService,
            pkg: String?,
            tag: String?,
            id: Int,
            key: String?
        ) {
            // Does nothing while the listener is disconnected. From API 21 on only key is used;
            // earlier, only pkg, tag and id are used, and callers pass the matching set.
            if (service.listenerConnected) {
                if (Build.VERSION.SDK_INT >= 21) {
                    service.cancelNotification(key)
                } else {
                    service.cancelNotification(pkg, tag, id)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The receiver accepts only these three actions.
        val filter = IntentFilter()
        filter.addAction("fast.clean.junk.optimize.clear.ACTION_LIST_NOTIFICATION")
        filter.addAction("fast.clean.junk.optimize.clear.ACTION_DELETE_NOTIFICATION")
        filter.addAction("fast.clean.junk.optimize.clear.ACTION_DELETE_ALL_NOTIFICATION")
        // From API 33 on the receiver is registered as not exported. On earlier releases, a sender
        // must hold the app's internal broadcast permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(actionReceiver, filter, "$packageName.permission.INTERNAL_BROADCAST", null)
        }
    }

    override fun onDestroy() {
        try {
            // Any exception here, such as one from a receiver that is no longer registered, is
            // ignored.
            unregisterReceiver(actionReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun onListenerConnected() {
        listenerConnected = true
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        listenerConnected = false
    }

    /**
     * Every new post triggers a full rescan of the active notifications, not just the posted one.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        loadActiveNotifications()
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        try {
            // Each removal overload is limited to its own API range, so one removal leads to one
            // rescan: this one before O, and the three-argument overload from O on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                loadActiveNotifications()
            }
        } catch (e: Exception) {
        }
    }

    override fun onNotificationRemoved(
        sbn: StatusBarNotification?,
        rankingMap: RankingMap?,
        reason: Int
    ) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                loadActiveNotifications()
            }
        } catch (e: Exception) {
        }
    }
}
