/*
 * Builds and posts this app's notifications from one singleton. These are a foreground
 * notification with five shortcut buttons, reminders for junk cleaning, battery saving and app
 * locking, and an ongoing summary of intercepted notifications. Reminder timing depends on
 * timestamps and settings stored through PreferenceDelegate properties: each reminder compares
 * elapsed time with them, records its own shown time, then posts. All reminders go through
 * showGuideNotification, which fills one shared layout and opens ToolsBarHelperActivity with a
 * "to" extra naming the target screen. A broadcast receiver is registered when the object is first
 * used; releaseReceiver and registerReceiver toggle it, guarded by receiverRegistered.
 */
package app.notification

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.notification.NotificationBean
import absolutely.kotlin.clean.service.MainService
import absolutely.kotlin.clean.service.NotificationService
import absolutely.kotlin.clean.toolbar.ToolsBarHelperActivity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.ad.config.SizeFormatter
import app.analytics.AnalyticsHelper
import app.applock.data.LockSettings
import app.core.modules.NotificationCleanManager
import app.device.PreferenceDelegate
import app.device.getAppLabel
import app.device.isNotificationListenerEnabled
import app.language.LanguageManager
import app.settings.SettingsStore

object NotificationHelper {

    val app = MyApp.instance()
    /**
     * Shared by the persistent and message notifications and by cancelNotification;
     * showGuideNotification looks up its own manager from the context it is given.
     */
    private val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * One instance for the object's lifetime, so unregisterReceiver in releaseReceiver removes the
     * same receiver that registerReceiver added.
     */
    private val notifyReceiver = ClearActionReceiver()

    private var firstLaunchTime by PreferenceDelegate(app, "first_launcher", 0L)//第一次启动时间
    private var junkCleanNotifyTimes by PreferenceDelegate(app, "junk_clean_notify_show_times", 0L)//Junk Clean 通知最后展示时间
    private var batteryNotifyTimes by PreferenceDelegate(app, "battery_notify_show_times", 0L)//耗电 通知最后展示时间
    private var messageNotifyTimes by PreferenceDelegate(app, "message_notify_show_times", 0L)//Message Clean 通知最后展示时间
    private var appLockClickTimes by PreferenceDelegate(app, "app_lock_notify_click_times", 0L)//App Lock 通知点击记录

    private var lastJunkCleanTime by PreferenceDelegate(app, "last_junk_clean_all_time", 0L)//最后一次 Junk Clean 时间
    /**
     * Holds -1 until setLastBatteryExtraLevel stores a level; nothing else in this object writes
     * it.
     */
    private var lastBatteryLevel by PreferenceDelegate(app, "last_battery_extra_level", -1)//最后一次耗电 展示的区域电量
    private var batteryCleanTime by PreferenceDelegate(app, "key_last_battery_clean_time", 0L)//最后一次耗电时间。
    /**
     * Read by showPersistentNotification, which applies it only when it is non-empty.
     */
    private var lastLanguageCode by PreferenceDelegate(app.applicationContext, "sp_last_language", "")
    private var guideShownTime by PreferenceDelegate(app, "clean_guide_show_times", 0L)//通知清理引导通知最后展示时间

    /**
     * Kept only in memory, so it starts false whenever the process starts, as the receiver
     * registration does.
     */
    private var receiverRegistered = false

    /**
     * Registered when the object is first used, and again by MainService after releaseReceiver.
     */
    init {
        registerReceiver()
    }

    /**
     * Calling it again while registered does nothing, so the init block and a later call after
     * releaseReceiver never register the receiver twice.
     */
    fun registerReceiver() {
        if (receiverRegistered) return
        val intentFilter = IntentFilter().apply {
            addAction("fast.clean.junk.optimize.clear.ACTION_GET_NOTIFICATION_COMPLETE")
            addAction("fast.clean.junk.optimize.clear.ACTION_DELETE_UPDATE_NOTIFICATION")
            addAction("fast.clean.junk.optimize.clear.ACTION_DELETE_ALL_NOTIFICATION")
        }
        // The permission argument limits delivery to broadcasters holding that permission; the
        // null handler means onReceive runs on the main thread.
        app.registerReceiver(notifyReceiver, intentFilter, "${app.packageName}.permission.INTERNAL_BROADCAST", null)
        receiverRegistered = true
    }

    /**
     * This value feeds the first three-day gate in notifyJunkClean and serves as its clean time
     * when no junk clean has been recorded.
     */
    fun setFirstLauncher(value: Long) {
        firstLaunchTime = value
    }

    fun getFirstLauncher() = firstLaunchTime

    fun getJunkCleanNotifyShowTimes() = junkCleanNotifyTimes

    fun getLastBatteryExtraLevel() = lastBatteryLevel

    fun getLastJunkTime() = lastJunkCleanTime

    fun getMessageNotifyShowTimes() = messageNotifyTimes

    fun getCleanGuideShownTime() = guideShownTime

    /** The cleaner guide is the message-clean notification, so it also sets that shown time. */
    fun setCleanGuideShownTime(time: Long) {
        guideShownTime = time
        messageNotifyTimes = time
    }

    fun getLastLanguage() = lastLanguageCode

    /**
     *  explain 停止前台服务并移除常驻通知
     */
    fun removeForeground(localService: MainService) {
        localService.stopForeground(true)
    }

    /**
     *  explain JunkClean 提醒通知
     */
    fun notifyJunkClean(service: Service) {
        // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms and fits in an Int. All four must pass: first
        // launch, last junk reminder and last junk clean each over three days ago, and the last
        // message-clean notification over 30 minutes (1,800,000 ms) ago. A never-set timestamp of
        // 0 passes its gate at once.
        if (System.currentTimeMillis() - getFirstLauncher() > 3 * 24 * 60 * 60 * 1000
            && System.currentTimeMillis() - getJunkCleanNotifyShowTimes() > 3 * 24 * 60 * 60 * 1000
            && System.currentTimeMillis() - getMessageNotifyShowTimes() > 30 * 60 * 1000
            && System.currentTimeMillis() - getLastJunkTime() > 3 * 24 * 60 * 60 * 1000
        ) {
            // When no clean has been recorded, the day count starts from first launch.
            val lastCleanTime =
                if (getLastJunkTime() == 0L) getFirstLauncher() else getLastJunkTime()
            // Setting 0 waits 1 day, 1 waits 3, 2 waits 5 and 3 waits 7, as the settings screen
            // offers them. Setting 4 (never) and unknown values use Int.MAX_VALUE, so the reminder
            // never fires. The gates above already require over three days since the last clean,
            // so settings 0 and 1 both pass here.
            val days = when (SettingsStore.getJunkScanRemind()) {
                1 -> 3
                0 -> 1
                2 -> 5
                3 -> 7
                else -> Int.MAX_VALUE
            }
            // Integer division truncates: 4.9 days since the clean gives 4, so with setting 2
            // (five days) nothing is shown yet.
            val passedDays =
                (System.currentTimeMillis() - lastCleanTime) / (1000 * 60 * 60 * 24)
            if (passedDays >= days) {
                // The event is logged between ending and restarting the analytics session, as
                // notifyAppLock and notifyBatterySaver also do.
                AnalyticsHelper.endSession(service)
                AnalyticsHelper.logEvent("JunkClean提醒通知展示")
                AnalyticsHelper.startSession(service)

                // Stored before posting, so calls within the next three days are stopped by the
                // second gate whatever happens after this line.
                junkCleanNotifyTimes = System.currentTimeMillis()
                // The fixed id 8888 means a new junk reminder replaces one still on screen instead
                // of stacking.
                showGuideNotification(
                    context = service,
                    to = "notify_to_junkclean",
                    title = Html.fromHtml(service.getString(R.string.bar_guide_junk_clean, passedDays)),
                    text = service.getString(R.string.bar_guide_junk_clean_note),
                    buttonText = service.getString(R.string.bar_guide_clean_btn),
                    iconRes = R.drawable.icon_notify_clean,
                    notifyId = 8888
                )
            }
        }
    }

    /**
     * The order matters: it applies the language, creates the channel, builds the custom view,
     * wires five shortcuts, then hands the result to startForeground with id 1, which
     * removeForeground takes down again.
     */
    fun showPersistentNotification(localService: Service) {
        // This runs before any string below is read from resources.
        if (getLastLanguage().isNotEmpty()) {
            LanguageManager.applyLanguage(getLastLanguage(), app)
        }
        val builder = Notification.Builder(app)
        builder.setOngoing(true)
        builder.setPriority(Notification.PRIORITY_MAX)
        builder.setWhen(0)
        builder.setContentTitle(app.resources.getString(R.string.persistent_notification))
        // Groups the notification under the class's simple name on API 20 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setGroup(NotificationHelper::class.java.simpleName)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(NotificationHelper::class.java.name,NotificationHelper::class.java.simpleName,NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            notificationManager?.createNotificationChannel(channel)
            builder.setChannelId(NotificationHelper::class.java.name)
        }
        val contentView = RemoteViews(app.packageName, R.layout.notification_view_layout)
        contentView.setTextViewText(
            R.id.tv_title,
            app.resources.getString(R.string.app_name)
        )
        contentView.setTextViewText(
            R.id.tv_junkclean_active,
            app.resources.getString(R.string.title_junk_small)
        )
        contentView.setTextViewText(
            R.id.tv_items_cleaned,
            app.resources.getString(R.string.persistent_notification_items_cleaned)
        )
        contentView.setTextViewText(
            R.id.tv_count_memory_boost,
            app.resources.getString(R.string.persistent_notification_count)
        )

        // The request codes 1 to 5 keep the five PendingIntents apart; bindClickIntent also adds
        // the uptime to them.
        bindClickIntent(contentView, 1, R.id.ll_device_heating)
        bindClickIntent(contentView, 2, R.id.ll_junk_clean)
        bindClickIntent(contentView, 3, R.id.ll_memory_boost)
        bindClickIntent(contentView, 4, R.id.ll_battery_saver)
        bindClickIntent(contentView, 5, R.id.ll_file_manager)

        builder.setSmallIcon(R.drawable.icon_fast_clean)
        builder.setContent(contentView)
        val note = builder.build()
        // Plain assignment replaces every flag the builder set with just ongoing and no-clear.
        note.flags = Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
        localService.startForeground(1, note)
    }

    /**
     *  explain 在通知监听开启的前提下，展示被拦截的通知。
     *  点击，进入通知清理页；没有可展示的通知时取消该通知
     */
    fun notifyMessages() {
        // Either check failing, or finding no notifications, falls through to cancelNotification
        // at the end, so a stale summary is removed.
        if (NotificationCleanManager.isEnabled() && app.isNotificationListenerEnabled()) {
            val beans = ArrayList<NotificationBean>()
            // Currently active notifications take precedence. NotificationCleanManager's stored list, newest
            // first, is used only when none are active.
            beans.addAll(NotificationService.getNotifications())
            if (beans.isEmpty()) {
                beans.addAll(NotificationCleanManager.getSavedNotifications().sortedWith(BeanTimeComparator()))
            }
            if (beans.isNotEmpty()) {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls
                // and refreshes its extras each time.
                val contentIntent = Intent(app, ToolsBarHelperActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("to", "to_notify_clean")
                }
                val pendingIntent = PendingIntent.getActivity(
                    app, 0,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // There are four icon slots. All are hidden first, then only those with a
                // notification behind them are shown again.
                val icResArr = arrayOf(
                    R.id.ic_message1,
                    R.id.ic_message2,
                    R.id.ic_message3,
                    R.id.ic_message4
                )
                val remoteViews =
                    RemoteViews(app.packageName, R.layout.view_notification_management)

                icResArr.forEach {
                    remoteViews.setViewVisibility(it, View.GONE)
                }
                remoteViews.setViewVisibility(R.id.iv_message_more, View.GONE)
                remoteViews.setViewVisibility(R.id.tv_message_ignore_gone, View.GONE)

                // A count above one picks the plural string, otherwise the singular; the count is
                // passed as a String either way.
                remoteViews.setTextViewText(
                    R.id.tv_message_content,
                    Html.fromHtml(
                        if (beans.size > 1)
                            app.resources.getString(R.string.message_intercepted, "${beans.size}")
                        else
                            app.resources.getString(
                                R.string.notice_intercepted,
                                "${beans.size}"
                            )
                    )
                )
                // With a single notification, the first slot shows its icon and the text view
                // shows the app label of its package.
                if (beans.size == 1) {
                    remoteViews.setViewVisibility(R.id.ic_message1, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_message_ignore_gone, View.VISIBLE)
                    remoteViews.setTextViewText(
                        R.id.tv_message_ignore_gone,
                        beans[0].packageName.getAppLabel(app.packageManager)
                    )
                    // How the icon becomes a bitmap. A null icon gets the system default app icon.
                    // On API 26 and above, a BitmapDrawable gives its bitmap directly, and an
                    // AdaptiveIconDrawable has its two layers drawn into a new ARGB bitmap. Any
                    // other drawable leaves bm null, which also falls back to the default.
                    SizeFormatter.getAppIcon(app, beans[0].packageName).run {
                        val bitmap = if (this == null) {
                            BitmapFactory.decodeResource(app.resources, android.R.mipmap.sym_def_app_icon)
                        } else {
                            var bm: Bitmap? = null
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (this is BitmapDrawable) {
                                        bm = this.bitmap
                                    } else if (this is AdaptiveIconDrawable) {
                                        val layers = arrayOf(this.background, this.foreground)
                                        val layerDrawable = LayerDrawable(layers)
                                        // A LayerDrawable reports the largest size among its
                                        // layers. A width or height of 0 or below makes
                                        // createBitmap throw IllegalArgumentException, which the
                                        // catch turns into the default icon.
                                        val width = layerDrawable.intrinsicWidth
                                        val height = layerDrawable.intrinsicHeight

                                        // Bitmap类内部的一个实现 和Format一样，RGB+alpha
                                        bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                                        // Canvas包装 在 Bitmap中
                                        val canvas = Canvas(bm)
                                        // The layers are stretched over the whole bitmap, so both
                                        // fill the same square.
                                        layerDrawable.setBounds(0, 0, canvas.width, canvas.height)
                                        layerDrawable.draw(canvas)
                                    }
                                } else {

                                    // Below API 26 the drawable is cast straight to
                                    // BitmapDrawable; a failed cast is caught and leads to the
                                    // default icon.
                                    bm = (this as BitmapDrawable).bitmap

                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            bm ?: BitmapFactory.decodeResource(app.resources, android.R.mipmap.sym_def_app_icon)
                        }
                        remoteViews.setImageViewBitmap(
                            R.id.ic_message1, bitmap
                        )
                    }


                } else {
                    // Icons go into the slots in list order. From index 4 onward the lambda
                    // returns early, so with six notifications the first four show icons and the
                    // rest are skipped.
                    beans.forEachIndexed { index, notificationBean ->
                        if (index >= 4) return@forEachIndexed
                        remoteViews.setViewVisibility(icResArr[index], View.VISIBLE)
                        SizeFormatter.getAppIcon(app, notificationBean.packageName).run {
                            val bitmap = if (this == null) {
                                BitmapFactory.decodeResource(app.resources, android.R.mipmap.sym_def_app_icon)
                            } else {
                                var bm: Bitmap? = null
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        if (this is BitmapDrawable) {
                                            bm = this.bitmap
                                        } else if (this is AdaptiveIconDrawable) {
                                            val layers = arrayOf(this.background, this.foreground)
                                            val layerDrawable = LayerDrawable(layers)
                                            val width = layerDrawable.intrinsicWidth
                                            val height = layerDrawable.intrinsicHeight

                                            // Bitmap类内部的一个实现 和Format一样，RGB+alpha
                                            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                                            // Canvas包装 在 Bitmap中
                                            val canvas = Canvas(bm)
                                            layerDrawable.setBounds(0, 0, canvas.width, canvas.height)
                                            layerDrawable.draw(canvas)
                                        }
                                    } else {

                                        bm = (this as BitmapDrawable).bitmap

                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                bm ?: BitmapFactory.decodeResource(app.resources, android.R.mipmap.sym_def_app_icon)
                            }
                            remoteViews.setImageViewBitmap(
                                icResArr[index], bitmap
                            )
                        }


                    }
                }
                // The more-indicator appears only when some notifications had no slot left.
                if (beans.size > 4) {
                    remoteViews.setViewVisibility(R.id.iv_message_more, View.VISIBLE)
                }
                // The summary is ongoing and not auto-cancelled, so it stays until
                // cancelNotification removes it or a later call replaces it.
                val mBuilder = NotificationCompat.Builder(app).apply{
                    setSmallIcon(R.drawable.icon_fast_clean)
                    setContentTitle(app.resources.getString(R.string.message_notification_title))
                    setAutoCancel(false)
                    setOngoing(true)
                    setPriority(NotificationCompat.PRIORITY_MAX)
                    setContent(remoteViews)
                    setGroup("Quiet")
                    setContentIntent(pendingIntent)
                }
                // Low importance and no badge; the channel id is the package name with a fixed
                // suffix.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        app.packageName + "2019",
                        "fast.clean.junk.optimize.clear.QuietNotification",
                        NotificationManager.IMPORTANCE_LOW
                    )
                    channel.setShowBadge(false)
                    notificationManager.createNotificationChannel(channel)
                    mBuilder.setChannelId(channel.id)
                }

                // The fixed id 2019 is the one cancelNotification removes, and each new call
                // replaces the earlier summary.
                notificationManager.notify(2019, mBuilder.build())
                // Returning here skips the cancel that runs for the disabled and empty cases.
                return
            }
        }
        cancelNotification()
    }


    /**
     *  explain AppLock 引导通知
     */
    fun notifyAppLock(service: Service, apkPackage: String) {
        // Unlike the junk and battery reminders, this method checks no elapsed time before logging
        // and posting.
        AnalyticsHelper.endSession(service)
        AnalyticsHelper.logEvent("AppLock引导通知展示")
        AnalyticsHelper.startSession(service)
        // With getOpenLock set, the reminder names the app and passes its package as "name".
        // Otherwise pkg stays null and a generic text is shown.
        val title: CharSequence
        val content: String
        val btnText: String
        val pkg: String?

        if (LockSettings.INSTANCE.getOpenLock()) {
            title = Html.fromHtml(
                service.getString(
                    R.string.nof_app_lock_title,
                    apkPackage.getAppLabel(service.packageManager)
                )
            )
            content = service.getString(R.string.bar_guide_app_lock_note)
            btnText = service.getString(R.string.protect_btn)
            pkg = apkPackage
        } else {
            pkg = null
            title = service.getString(R.string.bar_guide_app_lock)
            content = service.getString(R.string.bar_guide_app_lock_note)
            btnText = service.getString(R.string.bar_guide_open_btn)
        }

        // The fixed id 1000 makes a new app-lock reminder replace the previous one.
        showGuideNotification(
            context = service,
            pkg = pkg,
            to = "notify_to_applock",
            title = title,
            text = content,
            buttonText = btnText,
            iconRes = R.drawable.icon_notify_lock,
            notifyId = 1000
        )
    }

    /**
     *  explain 耗电
     */
    fun notifyBatterySaver(service: Service) {
        // Two gates must pass: the last battery reminder over one hour (3,600,000 ms) ago, and the
        // last battery clean over five seconds ago.
        if (System.currentTimeMillis() - batteryNotifyTimes > 60 * 60 * 1000
            && System.currentTimeMillis() - batteryCleanTime > 5 * 1000
        ) {
            AnalyticsHelper.endSession(service)
            AnalyticsHelper.logEvent("省电提醒通知展示")
            AnalyticsHelper.startSession(service)

            batteryNotifyTimes = System.currentTimeMillis()
            // Settings 0, 1 and 2 give 20, 15 and 10 percent, and any other value gives 20. The
            // number is put into the title as text.
            val percent = when (SettingsStore.getLowBatteryRemind()) {
                0 -> "20"
                1 -> "15"
                2 -> "10"
                else -> "20"
            }
            // The map is keyed by the localized stop_apps string. When that key is absent the
            // count is 0; otherwise it is the size of the list stored under it.
            val needFix = if (SizeFormatter.getBatteryApps(service)[service.getString(R.string.stop_apps)] == null) 0
            else SizeFormatter.getBatteryApps(service).getValue(service.getString(R.string.stop_apps)).size
            // Fixed id 6666, and no pkg, so the "name" extra is null.
            showGuideNotification(
                context = service,
                title = Html.fromHtml(service.getString(R.string.bar_guide_batter, percent)),
                text = Html.fromHtml(service.getString(R.string.nof_battery_content, needFix)),
                buttonText = service.getString(R.string.bar_guide_battery_btn),
                iconRes = R.drawable.icon_notify_battery,
                notifyId = 6666,
                to = "notify_to_batterysaver"
            )
        }
    }

    /**
     * Used by all three reminders. Each call posts one auto-cancelling notification with the
     * shared layout, under notifyId and a channel built from that id.
     */
    fun showGuideNotification(
        context: Context,
        pkg: String? = null,
        to: String,
        title: CharSequence,
        text: CharSequence,
        buttonText: String,
        iconRes: Int,
        notifyId: Int
    ) {
        val remoteViews = RemoteViews(context.packageName, R.layout.view_notification_activetion)
        remoteViews.setTextViewText(R.id.tv_message_content, title)
        remoteViews.setTextViewText(R.id.tv_message_ignore_gone, text)
        remoteViews.setTextViewText(R.id.tv_message_activable, buttonText)
        remoteViews.setImageViewResource(R.id.iv_notification_icon, iconRes)

        val contentIntent = Intent(context, ToolsBarHelperActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
            putExtra("to", to)
            // The extra is null unless the caller passes pkg, which only notifyAppLock does.
            putExtra("name", pkg)
        }
        // The current time cut to an Int is the request code, so reminders posted at different
        // moments get different PendingIntents rather than overwriting each other's "to" extra.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(),
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val mBuilder = NotificationCompat.Builder(context)
        mBuilder.setSmallIcon(R.drawable.icon_fast_clean)
        mBuilder.setContentTitle(title)
        // Auto-cancel removes the reminder when tapped, unlike the ongoing message summary.
        mBuilder.setAutoCancel(true)
        mBuilder.setContent(remoteViews)
        mBuilder.setDefaults(Notification.DEFAULT_ALL)
        mBuilder.setContentIntent(pendingIntent)
        // The values are in milliseconds and start with a pause: wait 0, vibrate 100, pause 200,
        // vibrate 300.
        mBuilder.setVibrate(longArrayOf(0, 100, 200, 300))
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // There is one high-importance channel per notification id. For example, 6666 gives
            // the id "6666" followed by the class name, and the title becomes the channel name.
            val channel = NotificationChannel(
                notifyId.toString() + NotificationHelper::class.java.name,
                title,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setShowBadge(false)
            notificationManager?.createNotificationChannel(channel)
            mBuilder.setChannelId(channel.id)
        }

        // Reusing notifyId replaces any earlier reminder of the same kind still showing.
        notificationManager?.notify(notifyId, mBuilder.build())
    }

    /**
     * Removes only the message summary (id 2019); the reminders and the foreground notification
     * are left alone.
     */
    fun cancelNotification() {
        notificationManager.cancel(2019)
    }

    fun setLastBatteryExtraLevel(level: Int) {
        lastBatteryLevel = level
    }

    fun setAPPLockNotifyShowTimes(times: Long) {
        appLockClickTimes = times
    }

    /**
     * Clears receiverRegistered so a later registerReceiver call registers the receiver again. If
     * unregisterReceiver throws, for example for a receiver that is not registered, the exception
     * is swallowed and the flag keeps its value.
     */
    fun releaseReceiver() {
        try {
            if (app != null && notifyReceiver != null) {
                app.unregisterReceiver(notifyReceiver)
                receiverRegistered = false
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Orders newest first by comparing the second argument's postTime with the first's. With post
     * times 100 and 200, the bean at 200 comes first. Both arguments are cast to NotificationBean,
     * so any other type throws ClassCastException.
     */
    class BeanTimeComparator<T> : Comparator<T> {
        override fun compare(beanOld: T, beanNew: T): Int {
            return (beanNew as NotificationBean).postTime.compareTo((beanOld as NotificationBean).postTime)
        }

    }

    /**
     * PendingIntent matching ignores extras, so equal request codes would merge the five shortcuts
     * into one intent holding the last "to" value. Adding requestCode to the uptime keeps them
     * apart. A view id not listed below gets no "to" extra.
     */
    private fun bindClickIntent(remoteViews: RemoteViews, requestCode: Int, resId: Int) {
        val pendingIntent = PendingIntent.getActivity(
            app, SystemClock.uptimeMillis().toInt() + requestCode,
            Intent(app, ToolsBarHelperActivity::class.java).apply {
                when (resId) {
                    R.id.ll_junk_clean -> putExtra("to", "to_junk_clean")
                    R.id.ll_battery_saver -> putExtra("to", "to_battery_saver")
                    R.id.ll_memory_boost -> putExtra("to", "to_device_boost")
                    R.id.ll_file_manager -> putExtra("to", "to_file_manager")
                    R.id.ll_device_heating -> putExtra("to", "to_splash")
                }
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
            },
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(resId, pendingIntent)
    }
}
