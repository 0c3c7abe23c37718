/*
 * Shows the device's current notifications as a list grouped by app, and lets the user open each
 * one or start a clean of all of them. refreshNotifications reads the notifications, wraps each in
 * a NotificationModel with its cached PendingIntent, sorts them newest first and buckets them by
 * package into groupedByPackage. rebuildItems then flattens those buckets into items, which is the
 * same list the adapter was built with, so it only has to call notifyDataSetChanged afterwards.
 * MessageReceiver turns broadcasts into a refresh or a full clear; it is registered in onCreate
 * and unregistered in onDestroy. onCreate also sets up a result interstitial loader when AdHolder
 * has none yet.
 */
package absolutely.kotlin.clean.notification.ui

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.clean.junk.CleanActivity
import absolutely.kotlin.clean.notification.NotificationBean
import absolutely.kotlin.clean.service.NotificationService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clean.core.R
import app.ad.config.AdWaterfall
import app.ad.loader.AdLoader
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.analytics.AnalyticsHelper
import app.device.ItemClickListener
import app.ui.base.BaseActivity
import app.guide.AdHolder
import app.guide.ResultAdAdapter
import app.guide.ResultAdManager
import app.core.modules.NotificationCleanManager
import app.core.modules.NotificationModel
import app.core.modules.PendingIntentCache
import app.message.ui.NotificationListAdapter
import unnamed.ActivityClickListener

/**
 * Activity to display list of active notifications grouped by app.
 */
class MessageListActivity : BaseActivity() {

    var timestamp: Long = 0

    /**
     * Flat list of every wrapped notification, refilled on each refresh and kept newest first,
     * from which groupedByPackage is built.
     */
    val notificationList = mutableListOf<NotificationModel>()

    /**
     * Groups notifications by package name for display.
     */
    val groupedByPackage = mutableMapOf<String, MutableList<NotificationModel>>()

    /**
     * Receiver to handle notification updates and deletions.
     */
    val receiver = MessageReceiver()

    /**
     * List of items to display in RecyclerView, including the guide item.
     */
    val items = mutableListOf<NotificationModel>()

    /**
     * Adapter for displaying notifications in RecyclerView.
     */
    val adapter = NotificationListAdapter(this, items, object : ItemClickListener {
        // Rows with type 1 are the guide row and ignore clicks. For other rows, a missing
        // PendingIntent is thrown as an exception so that it takes the same fallback path as a
        // failed send.
        override fun onItemClick(position: Int, code: Int, data: Any?) {
            if (items[position].type != 1) {
                try {
                    //通知点击事件
                    items[position].pendingIntent?.send() ?: throw NullPointerException()
                } catch (e: Exception) {
                        val context: Context = this@MessageListActivity
                        val item: String? = items[position].notificationItem?.packageName
                        if (item != null) {
                            try {
                                val packageManager = context.packageManager
                                val intent = Intent()
                                intent.setAction("android.intent.action.MAIN")
                                intent.addCategory("android.intent.category.LAUNCHER")
                                // The loop keeps overwriting className, so if the package has
                                // several launcher activities, the last one in the returned list
                                // is started.
                                val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
                                var className: String? = null
                                for (i in 0 until resolveInfoList.size) {
                                    val resolveInfo = resolveInfoList[i]
                                    if (resolveInfo.activityInfo.packageName == item) {
                                        className = resolveInfo.activityInfo.name
                                    }
                                }
                                if (className != null) {
                                    val cn = ComponentName(item, className)
                                    val launchIntent = Intent()
                                    launchIntent.setComponent(cn)
                                    // The target belongs to another app, so it is started in its
                                    // own task.
                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(launchIntent)
                                } else {
                                    // Throwing here reuses the catch below, which only logs, so a
                                    // package with no launcher activity simply opens nothing.
                                    throw NullPointerException()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                }
                // This runs whether the PendingIntent, the launcher fallback or neither worked,
                // and the list is reloaded afterwards.
                NotificationCleanManager.handleFallbackClick(items[position].notificationItem, this@MessageListActivity)
                //重新刷新列表
                refreshNotifications()
            }
        }

    })

    /**
     * Refreshes the list of active notifications from the notification service.
     */
    private fun refreshNotifications() {
        // Live notifications from the service take priority. The saved list is used only when the
        // service returns none, and the two are never merged.
        val activeNotifications = arrayListOf<NotificationBean>().apply {
            addAll(NotificationService.getNotifications())
            if (isEmpty()) addAll(NotificationCleanManager.getSavedNotifications())
        }
        notificationList.clear()
        notificationList.addAll(activeNotifications.map { notificationItem ->
            NotificationModel().apply {
                notificationItem.also {
                    pendingIntent = PendingIntentCache.getPendingIntent(it)
                    this.notificationItem = it
                }
            }
        })
        // Sorting before grouping means each package's list starts out newest first. rebuildItems
        // later re-sorts each group oldest first.
        if (notificationList.isNotEmpty()) {
            val sortedNotification = notificationList.sortedWith(NewestFirstComparator())
            notificationList.clear()
            notificationList.addAll(sortedNotification)
        }
        groupedByPackage.clear()
        notificationList.forEach { notification ->
            val packageName = notification.notificationItem!!.packageName!!
            // This appends to the existing group or creates a one-element list. Reassigning an
            // existing group only stores the same list again.
            val groupList = groupedByPackage[packageName]?.apply { add(notification) } ?: ArrayList<NotificationModel>().apply { add(notification) }
            groupedByPackage[packageName] = groupList
        }
        rebuildItems()
    }

    /**
     * Rebuilds the items list for RecyclerView, adding the guide item and items grouped by package.
     */
    fun rebuildItems() {
        items.clear()

        // The guide row is type 1 and goes first. Its top and bottom flags are both true, so it
        // forms a block of its own.
        if(NotificationCleanManager.shouldShowGuide()) {
            items.add(
                NotificationModel(
                    1,
                    true,
                    true,
                    NotificationBean(
                        title = getString(R.string.notice_guide_title),
                        content = getString(R.string.notice_guide_msg),
                        postTime = System.currentTimeMillis()
                    ),
                    null, 0
                )
            )
        }

        // Groups appear in alphabetical order of package name, for example "com.a" before "com.b",
        // not by recency.
        val sortedKeys = groupedByPackage.keys.sorted()
        for (key in sortedKeys) {
            val notifications = groupedByPackage[key]
            // Within a group, only index 0 gets top and only the last row gets bottom (set below).
            // A group of three reads top, plain, bottom, and a single notification gets both
            // flags.
            notifications?.sortedWith(OldestFirstComparator())?.forEachIndexed { index, notification ->
                notification.top = false
                notification.bottom = false
                if (index == 0) {
                    notification.top = true
                }
                items.add(notification)
            }
            // This relies on the last added row belonging to the current group.
            items[items.size - 1].bottom = true
        }
        // The empty-state layout shows only when there is neither a guide row nor any
        // notification.
        if (items.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.clNoMessage).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.clNoMessage).visibility = View.VISIBLE
        }
        // The adapter holds this same items list, so a full data-set notify is enough to show the
        // new rows.
        adapter.notifyDataSetChanged()
    }

    /**
     * Initializes the activity, sets up receivers, and loads notifications.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list)
        val intentFilter = IntentFilter().apply {
            addAction("fast.clean.junk.optimize.clear.ACTION_GET_NOTIFICATION_COMPLETE")
            addAction("fast.clean.junk.optimize.clear.ACTION_DELETE_UPDATE_NOTIFICATION")
            addAction("fast.clean.junk.optimize.clear.ACTION_DELETE_ALL_NOTIFICATION")
        }
        // Only senders holding this app-specific permission can deliver these actions. The
        // registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter, "$packageName.permission.INTERNAL_BROADCAST", null)
        NotificationCleanManager.setMessageListVisible(false)
        // Items are filled before the RecyclerView gets the adapter. Since the adapter already
        // wraps items, the first layout shows them.
        refreshNotifications()
        findViewById<ImageView>(R.id.viewBack).setOnClickListener(ActivityClickListener(0,this))
        findViewById<Button>(R.id.btClean).setOnClickListener(ActivityClickListener(1,this))
        findViewById<ImageView>(R.id.ivSetting).setOnClickListener(ActivityClickListener(2,this))
        findViewById<RecyclerView>(R.id.rvMessage).apply {
            layoutManager = LinearLayoutManager(this@MessageListActivity)
        }.adapter = adapter
        // Create and start the result interstitial loader only once
        if (AdHolder.adController == null) {
            val adPlace = AdPlace.RESULT_INTER
            val waterfall: AdLoader = ResultAdAdapter()
            // Four ad-type entries are configured for the loader before the controller is built.
            waterfall.adTypes = listOf(AdType("fb_I", 1), AdType("am_I", 1), AdType("am_I", 2), AdType("am_I", 3))
            AdHolder.adController = AdWaterfall(adPlace, waterfall)
            // The controller is restarted with the app-wide instance rather than this activity, so
            // it is not tied to this screen.
            AdHolder.adController!!.restart(MyApp.getInstance())
        }
        ResultAdManager.instance.loadAd()
    }

    /**
     * Starts cleaning process for notifications.
     */
    fun cleanNotifications() {
        // The guide is switched off first, and the count below skips the guide row. A guide plus 3
        // notifications gives 3 and the plural string, exactly 1 gives the singular, and 0 gives
        // the plural.
        NotificationCleanManager.setShowGuide(false)
        val title = getString(R.string.NotificationClean)
        // The guide row is not a notification, so it is not counted.
        val count = items.count { it.type != 1 }
        val content = if(count == 1) getString(R.string.notification) else getString(R.string.notifications)
        CleanActivity.Companion(null).start(count,this@MessageListActivity,title,content, 4)
        NotificationCleanManager.onCleanFinished(this)
        // This screen closes after handing off to the clean screen, so returning does not show the
        // old list.
        finish()
    }

    /**
     * Receiver for notification-related broadcasts.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intentAction = intent.action
            when {
                // Both the completion and the update action rebuild everything from the
                // notification source.
                intentAction == "fast.clean.junk.optimize.clear.ACTION_GET_NOTIFICATION_COMPLETE" || intentAction == "fast.clean.junk.optimize.clear.ACTION_DELETE_UPDATE_NOTIFICATION" -> refreshNotifications()
                // Delete-all empties the collections without querying the service. rebuildItems
                // can still add the guide row back.
                intentAction == "fast.clean.junk.optimize.clear.ACTION_DELETE_ALL_NOTIFICATION" -> {
                    notificationList.clear()
                    groupedByPackage.clear()
                    items.clear()
                    rebuildItems()
                }
            }
        }
    }

    /**
     * Called when activity is destroyed; unregisters receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The receiver was registered in onCreate, so it must be removed here to stop deliveries
        // to a destroyed activity.
        unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        // An event is logged on every resume, not just on first creation.
        AnalyticsHelper.logEvent("NotificationClean页面展示")
    }

    /**
     * Comparator to sort notifications in descending order by post time.
     */
    class NewestFirstComparator : Comparator<NotificationModel> {
        override fun compare(
            item1: NotificationModel,
            item2: NotificationModel
        ): Int {
            // The arguments are swapped to give descending order, so postTime 200 sorts before
            // 100. Both models need a non-null bean.
            return compareValues(item2.notificationItem!!.postTime, item1.notificationItem!!.postTime)
        }
    }

    /**
     * Comparator to sort notifications in ascending order by post time.
     */
    class OldestFirstComparator : Comparator<NotificationModel> {
        override fun compare(
            item1: NotificationModel,
            item2: NotificationModel
        ): Int {
            // Ascending order, so postTime 100 comes before 200. This is used for rows within one
            // package group.
            return compareValues(item1.notificationItem!!.postTime, item2.notificationItem!!.postTime)
        }
    }
}
