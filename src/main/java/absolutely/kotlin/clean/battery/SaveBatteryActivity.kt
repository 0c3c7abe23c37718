/*
 * Runs a battery-saver screen that plays a scan animation, then lists running apps in two groups
 * whose checked entries are gathered into one cleaning queue. refreshSelection rebuilds that queue
 * from both lists and records each group's selection state in its header icon's tag, which onClick
 * reads to select or clear the group. Cleaning drains the queue one app at a time:
 * continueCleaning opens the head app's system details page, and MSG_KILL_NEXT on mainHandler
 * moves that app into killedApps before advancing. A receiver registered through MMService stops
 * the overlay's explosion at least three seconds after each step starts. When the queue empties,
 * the time is saved and ResultActivity shows how many apps were handled.
 */
package absolutely.kotlin.clean.battery

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.base.view.GradientBgView
import absolutely.kotlin.clean.battery.service.MMService
import absolutely.kotlin.clean.battery.view.ScanView
import absolutely.kotlin.clean.battery.view.UpScrollView
import absolutely.kotlin.clean.result.ResultActivity
import absolutely.kotlin.clean.R
import app.ViewIds
import app.cleaner.core.battery.BatteryPermissionCallback
import app.cleaner.core.battery.adapter.AppListAdapter
import app.battery.stop.AppInfo
import app.clean.boost.AppCleanView
import app.ad.config.AdWaterfall
import app.ad.config.SizeFormatter
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.analytics.AnalyticsHelper
import app.ui.base.BaseActivity
import app.device.ItemClickListener
import app.device.PermissionType
import app.device.PreferenceDelegate
import app.device.ScreenUtils
import app.permission.dialog.PermissionDialog
import app.device.hasOverlayPermission
import app.device.isAccessibilityServiceEnabled
import app.clean.filter.CleanCategory
import app.guide.AdHolder
import app.guide.ResultAdAdapter
import app.guide.ResultAdManager

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Also the click listener for every clickable view on the screen; onClick tells them apart by raw
 * view id.
 */
class SaveBatteryActivity : BaseActivity(), View.OnClickListener {
    /**
     * The cleaning queue. refreshSelection refills it with run-list selections first, then
     * keep-list ones. While cleaning, index 0 is the app whose settings page is open, and
     * MSG_KILL_NEXT removes it.
     */
    private val selectedApps = mutableListOf<AppInfo>()
    /**
     * Apps taken off the queue by MSG_KILL_NEXT; its size becomes the "result_value" passed to
     * ResultActivity.
     */
    private val killedApps = mutableListOf<AppInfo>()
    private val runAppList = mutableListOf<AppInfo>()
    private val keepAppList = mutableListOf<AppInfo>()
    private var unusedCount = 0
    private lateinit var mWindowManager: WindowManager
    /**
     * Stays null until addFloatView runs, so the handler null-checks it before touching the
     * overlay.
     */
    private var floatView: AppCleanView? = null
    private lateinit var permissionDialog: PermissionDialog
    private lateinit var runAppAdapter: AppListAdapter
    private lateinit var keepAppAdapter: AppListAdapter
    /**
     * What codes mainHandler switches on; the three values must stay distinct.
     */
    private val MSG_REFRESH = 3
    private val MSG_FINISH = 2
    private val MSG_KILL_NEXT = 1
    /**
     * Reset by continueCleaning each time a settings page opens; scanReceiver measures elapsed
     * time from it.
     */
    private var killStartTime = 0L
    /**
     * Fixed in addFloatView to the queue size at that moment and passed with the shrinking
     * remaining count to showAppIcon, e.g. 5 with 4, then 5 with 3.
     */
    private var pendingCount = 0
    /**
     * Once true, continueCleaning returns at once, so no further settings pages or result screens
     * are started.
     */
    private var exiting = false
    private var scanFinished = false

    /**
     * Persisted through PreferenceDelegate. The 0 default makes the five-minute check in onCreate
     * fail on a first run, because the elapsed time is then the whole current epoch time.
     */
    private var lastCleanTime: Long by PreferenceDelegate(
        MyApp.instance,
        "key_last_battery_clean_time",
        0L
    )

    private val scanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            
            // Keeps the explosion up at least 3000 ms per app. A broadcast 1200 ms after
            // killStartTime gives diff 1800, so the refresh is delayed 1800 ms; one at 3500 ms
            // gives -500 and refreshes immediately.
            val diff = 3000 - 
                (System.currentTimeMillis() - killStartTime)
            if (diff > 0) {
                
                mainHandler.postDelayed(object : Runnable {
                    override fun run() {
                        mainHandler.obtainMessage(MSG_REFRESH).sendToTarget()
                    }
                }, diff)
            } else {
                
                mainHandler.obtainMessage(MSG_REFRESH).sendToTarget()
            }
        }
    }

    /**
     * Built during construction on the main thread, so it is bound to the main looper; returning
     * true from the callback marks each message handled.
     */
    private val mainHandler = Handler(Handler.Callback { message ->
        when (message.what) {
            MSG_KILL_NEXT -> {
                
                if (selectedApps.size > 0) {
                    // Moves the finished head app into killedApps; the next element becomes the
                    // new head.
                    val app = selectedApps.removeAt(0)
                    killedApps.add(app)
                    
                    // The overlay is only updated while apps remain, showing the next app's icon
                    // with remaining and starting counts.
                    if (selectedApps.size > 0) {
                        val icon = SizeFormatter.getAppIcon(
                            this@SaveBatteryActivity,
                            selectedApps[0].packageName
                        )
                        if (floatView != null) {
                            floatView!!.showAppIcon(
                                icon,
                                selectedApps.size,
                                pendingCount
                            )
                        }
                    }
                    continueCleaning(this@SaveBatteryActivity)
                    return@Callback true
                }
                
            }
            // Re-runs continueCleaning without removing anything, so the current head app is
            // opened again.
            MSG_FINISH -> {
                continueCleaning(this@SaveBatteryActivity)
                return@Callback true
            }
            MSG_REFRESH -> {
                if (floatView != null) {
                    floatView!!.stopExplosion()
                }
            }
        }
        true
    })

    
    /**
     * Wires every view. The scan view's listener calls showScanFinished when it reports
     * completion, which reveals the lists. The permission dialog is built only from permissions
     * missing at this moment.
     */
    private fun initViews() {
        findViewById<TextView>(ViewIds.tv_title).text = 
            getString(2131492949)
            
        // 渐变背景
        findViewById<GradientBgView>(ViewIds.battery_gradientBg).setListener(
            object : GradientBgView.ColorChangeListener {
                override fun onTopColorChanged(color: Int) {
                    SizeFormatter.setStatusBarColor(this@SaveBatteryActivity, color)
                }
            }
        )
        
        // 扫描动画
        findViewById<ScanView>(ViewIds.sv_scanView).setColors(
            Color.parseColor("#80ffffff"), 
            Color.parseColor("#00000000"), 
            Color.parseColor("#80ffffff")
        )
        findViewById<ScanView>(ViewIds.sv_scanView).repeatCount = 4
        findViewById<ScanView>(ViewIds.sv_scanView).listener =
            object : ScanView.OnScanFinishedListener {
                override fun onScanFinished() {
                    showScanFinished(this@SaveBatteryActivity)
                }
            }
        
        findViewById<ScanView>(ViewIds.sv_scanView).startAnimation()
        
        // 背景动画
        findViewById<GradientBgView>(ViewIds.battery_gradientBg).setDuration(8000L)
        findViewById<GradientBgView>(ViewIds.battery_gradientBg).animateToEndColors()
        findViewById<UpScrollView>(ViewIds.upScrollView).setupChildren()

        // run_app 列表
        runAppAdapter = AppListAdapter(
            this,
            runAppList,
            object : ItemClickListener {
                // After an item click the list is redrawn and showScanFinished runs again; it ends
                // in refreshSelection, so the count, header tag and kill button follow the change.
                override fun onItemClick(position: Int, type: Int, data: Any?) {
                    runAppAdapter.notifyDataSetChanged()
                    showScanFinished(this@SaveBatteryActivity)
                }
            }
        )
        
        // keep_app 列表
        keepAppAdapter = AppListAdapter(
            this,
            keepAppList,
            object : ItemClickListener {
                override fun onItemClick(position: Int, type: Int, data: Any?) {
                    keepAppAdapter.notifyDataSetChanged()
                    showScanFinished(this@SaveBatteryActivity)
                }
            }
        )
        
        findViewById<RecyclerView>(ViewIds.rv_run_app).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(ViewIds.rv_run_app).setLayoutManager(
            LinearLayoutManager(this)
        )
        findViewById<RecyclerView>(ViewIds.rv_run_app).setAdapter(runAppAdapter)

        findViewById<RecyclerView>(ViewIds.rv_keep_app).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(ViewIds.rv_keep_app).setLayoutManager(
            LinearLayoutManager(this)
        )
        findViewById<RecyclerView>(ViewIds.rv_keep_app).setAdapter(keepAppAdapter)

        // 加载图标动画
        findViewById<ImageView>(ViewIds.iv_keep_loading).startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate))
        findViewById<ImageView>(ViewIds.iv_run_loading).startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate))
        
        // 权限检查
        val permissionMap = mutableMapOf<PermissionType, Int>()
        if (!hasOverlayPermission()) {
            permissionMap.put(PermissionType.FloatWindow, 2131492948)
        }
        if (!isAccessibilityServiceEnabled()) {
            permissionMap.put(PermissionType.Accessibility, 2131492947)
        }
        permissionDialog = PermissionDialog(
            this,
            permissionMap,
            CleanCategory.BatterySaver
        )
        // BatteryPermissionCallback gets this activity so it can reach the queue, handler and
        // overlay through the public getters.
        permissionDialog.callback = BatteryPermissionCallback(this)
    }

    
    /**
     * Header tags are 1 when none are selected, 2 when some are, 3 when all are. count == 0 is
     * checked first, so an empty list gets tag 1, not 3. Four running apps with two selected gives
     * tag 2.
     */
    private fun refreshSelection() {
        selectedApps.clear()
        var count = 0
        
        // 统计 runAppList 中选中的应用
        for (app in runAppList) {
            if (app.selected) {
                selectedApps.add(app)
                count++
            }
        }
        
        if (count == 0) {
            findViewById<ImageView>(ViewIds.iv_run_loading).tag = 1
            findViewById<ImageView>(ViewIds.iv_run_loading).setImageResource(2131099911)
        } else if (count == runAppList.size) {
            findViewById<ImageView>(ViewIds.iv_run_loading).tag = 3
            findViewById<ImageView>(ViewIds.iv_run_loading).setImageResource(2131099909)
        } else {
            findViewById<ImageView>(ViewIds.iv_run_loading).tag = 2
            findViewById<ImageView>(ViewIds.iv_run_loading).setImageResource(2131099910)
        }
        
        var keepCount = 0
        for (app in keepAppList) {
            if (app.selected) {
                selectedApps.add(app)
                keepCount++
            }
        }
        
        if (keepCount == 0) {
            findViewById<ImageView>(ViewIds.iv_keep_loading).tag = 1
            findViewById<ImageView>(ViewIds.iv_keep_loading).setImageResource(2131099911)
        } else if (keepCount == keepAppList.size) {
            findViewById<ImageView>(ViewIds.iv_keep_loading).tag = 3
            findViewById<ImageView>(ViewIds.iv_keep_loading).setImageResource(2131099909)
        } else {
            findViewById<ImageView>(ViewIds.iv_keep_loading).tag = 2
            findViewById<ImageView>(ViewIds.iv_keep_loading).setImageResource(2131099910)
        }
        
        // Shows the combined selection from both groups; the kill button is enabled only when at
        // least one app is queued.
        findViewById<TextView>(ViewIds.tv_app_num).text = selectedApps.size.toString()
        findViewById<TextView>(ViewIds.tv_kill).setEnabled(
            selectedApps.size > 0
        )
    }

    
    /**
     * Once the scan has finished, back leads to the result screen with the current killed count,
     * which may be 0. exiting is set first so a pending continueCleaning does not open another
     * settings page.
     */
    override fun onBackPressed() {
        if (scanFinished) {
            exiting = true
            showResultAndFinish()
        } else {
            super.onBackPressed()
        }
    }

    
    override fun onClick(view: View) {
        when (view.id) {
            2131165436 -> {
                // run_loading 点击
                if (findViewById<LinearLayout>(ViewIds.cl_num).visibility != View.VISIBLE) return
                // The tag is null until the first refreshSelection, so clicks before then do
                // nothing.
                if (findViewById<ImageView>(ViewIds.iv_run_loading).tag == null) return
                
                // Tag 1 or 2 selects the whole group and tag 3 clears it; refreshSelection then
                // writes the new tag, so repeated clicks alternate between all and none.
                when (findViewById<ImageView>(ViewIds.iv_run_loading).tag as Int) {
                    1, 2 -> {
                        for (app in runAppList) {
                            app.selected = true
                        }
                    }
                    3 -> {
                        for (app in runAppList) {
                            app.selected = false
                        }
                    }
                }
                runAppAdapter.notifyDataSetChanged()
                refreshSelection()
            }
            
            2131165430 -> {
                // keep_loading 点击
                if (findViewById<LinearLayout>(ViewIds.cl_num).visibility != View.VISIBLE) return
                if (findViewById<ImageView>(ViewIds.iv_keep_loading).tag == null) return
                
                when (findViewById<ImageView>(ViewIds.iv_keep_loading).tag as Int) {
                    1, 2 -> {
                        for (app in keepAppList) {
                            app.selected = true
                        }
                    }
                    3 -> {
                        for (app in keepAppList) {
                            app.selected = false
                        }
                    }
                }
                keepAppAdapter.notifyDataSetChanged()
                refreshSelection()
            }
            
            2131165431, 2131165678 -> {
                // keep_more 点击
                if (findViewById<LinearLayout>(ViewIds.cl_num).visibility != View.VISIBLE) return
                // Toggles the keep list's visibility and swaps the arrow icon.
                if (findViewById<RecyclerView>(ViewIds.rv_keep_app).visibility == View.VISIBLE) {
                    findViewById<RecyclerView>(ViewIds.rv_keep_app).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.iv_keep_more).setImageResource(2131099926)
                } else {
                    findViewById<RecyclerView>(ViewIds.rv_keep_app).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.iv_keep_more).setImageResource(2131099927)
                    // Posting waits until the now-visible list has been laid out before the outer
                    // view scrolls.
                    findViewById<RecyclerView>(ViewIds.rv_keep_app).post(
                        ScrollToTopRunnable(1, this)
                    )
                }
            }
            
            // Cleaning starts from the permission dialog's callback, not from here.
            2131165703 -> {
                // tv_kill 点击
                permissionDialog.show()
            }
            
            2131165437, 2131165679 -> {
                // run_more 点击
                if (findViewById<LinearLayout>(ViewIds.cl_num).visibility != View.VISIBLE) return
                if (findViewById<RecyclerView>(ViewIds.rv_run_app).visibility == View.VISIBLE) {
                    findViewById<RecyclerView>(ViewIds.rv_run_app).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.iv_run_more).setImageResource(2131099926)
                } else {
                    findViewById<RecyclerView>(ViewIds.rv_run_app).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.iv_run_more).setImageResource(2131099927)
                    findViewById<RecyclerView>(ViewIds.rv_run_app).post(
                        ScrollToTopRunnable(0, this)
                    )
                }
            }
            
            2131165748 -> {
                // back 点击
                finish()
            }
        }
    }

    
    /**
     * Order matters: initViews creates the adapters and dialog that the later listeners and
     * showScanFinished use, and the lists are filled after the scan has started.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(2131361824)
        initViews()
        
        // 注册扫描广播
        MMService.registerReceiver(this, scanReceiver)
        
        // 设置点击监听
        findViewById<TextView>(ViewIds.tv_kill).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_keep_loading).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_run_loading).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.view_back).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_run_more).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.iv_keep_more).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tv_batter_run).setOnClickListener(this)
        findViewById<TextView>(ViewIds.tv_batter_keep).setOnClickListener(this)

        // 扫描结束前禁用分组标题
        findViewById<TextView>(ViewIds.tv_batter_run).setEnabled(false)
        findViewById<TextView>(ViewIds.tv_batter_keep).setEnabled(false)
        
        // 分组应用
        val appGroups = SizeFormatter.getRunningAppGroups(this)
        // Both group keys must be present in the returned map; a missing group throws through !!.
        runAppList.addAll(appGroups.get(
            getString(2131493360)
        )!!)
        keepAppList.addAll(appGroups.get(
            getString(2131493387)
        )!!)
        
        // 启动动画
        val anim = ObjectAnimator.ofInt(
            this, 
            "batteryTextAnim", 
            0, 
            runAppList.size
        )
        anim.setStartDelay(500)
        anim.setDuration(8000)
        anim.start()
        
        // 检查上次清理时间
        val lastClean = lastCleanTime
        // 300000 ms is five minutes. finish() does not return from onCreate, so the ad setup below
        // still runs.
        if (System.currentTimeMillis() - lastClean < 300000) {
            // 5分钟内已清理，直接跳转结果页
            val intent = Intent(this, ResultActivity::class.java)
            intent.putExtra("result_value", getString(2131493275))
            intent.putExtra("result_desc", getString(2131493016))
            intent.putExtra("result_title", getString(2131492949))
            intent.putExtra("result_type", 2)
            startActivity(intent)
            overridePendingTransition(0, 0)
            finish()
        }
        
        // 预加载广告
        if (AdHolder.adController == null) {
            AdHolder.adController = AdWaterfall(
                AdPlace.RESULT_INTER,
                ResultAdAdapter().apply {
                    adTypes = listOf(
                        AdType("fb_I", 1),
                        AdType("am_I", 1),
                        AdType("am_I", 2),
                        AdType("am_I", 3)
                    )
                }
            )
            AdHolder.adController!!.restart(MyApp.instance)
        }
        ResultAdManager.instance.loadAd()
    }

    // ========== Getter methods ==========
    
    fun getHandler(): Handler = mainHandler
    
    fun getKeepAppAdapter(): AppListAdapter = keepAppAdapter
    
    fun getSelectedApps(): MutableList<AppInfo> = selectedApps
    
    fun getPendingCount(): Int = pendingCount
    
    fun getMWindowManager(): WindowManager = mWindowManager
    
    fun getPermissionDialog(): PermissionDialog = permissionDialog
    
    fun getKilledApps(): MutableList<AppInfo> = killedApps
    
    fun getRunAppAdapter(): AppListAdapter = runAppAdapter
    
    fun getKillStartTime(): Long = killStartTime

    // ========== Helper methods ==========
    
    fun showResultAndFinish() {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("result_value", killedApps.size.toString())
        intent.putExtra("result_unit", getString(2131492931))
        intent.putExtra("result_desc", getString(2131492971))
        intent.putExtra("result_title", getString(2131492949))
        intent.putExtra("result_type", 2)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
        
        // 延迟移除浮窗
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    getMWindowManager().removeView(floatView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 500)
    }
    
    /**
     * Puts the cleaning overlay on screen; its count starts at the number of selected apps.
     */
    fun addFloatView(view: AppCleanView, params: WindowManager.LayoutParams) {
        // Must run before cleaning messages arrive for the overlay to show progress; pendingCount
        // is captured here as the starting total.
        mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatView = view
        pendingCount = selectedApps.size
        mWindowManager.addView(view, params)
    }

    /**
     * Lets the permission callback stop the cleaning loop the same way back does.
     */
    fun setExiting(value: Boolean) {
        exiting = value
    }

    // ========== Lifecycle methods ==========
    
    override fun onDestroy() {
        findViewById<ScanView>(ViewIds.sv_scanView).stopAnimation()
        // Wrapped because the overlay may never have been added or may already have been removed
        // by showResultAndFinish.
        try {
            mWindowManager.removeView(floatView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears the cleaning flag set in continueCleaning, then unregisters the receiver
        // registered in onCreate.
        MMService.setCleaning(this, false)
        MMService.unregisterReceiver(this, scanReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The 500 ms delay lets the screen settle after returning from a settings page before
        // permissions are re-checked.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                permissionDialog.refreshPermissions()
            }
        }, 500)
        AnalyticsHelper.logEvent("BatterySaver页面展示")
    }

    // ========== Dynamic animation property ==========
    
    @Keep
    fun setBatteryTextAnim(value: Int) {
        findViewById<TextView>(ViewIds.tv_app_num).text = value.toString()
    }

    // ========== ScrollToTopRunnable ==========
    
    internal class ScrollToTopRunnable(
        private val mode: Int,
        private val activity: SaveBatteryActivity
    ) : Runnable {
        /**
         * Mode 0 is posted for the run list and 1 for the keep list; both scroll the outer
         * UpScrollView to its content.
         */
        override fun run() {
            when (mode) {
                1, 0 -> {
                    activity.findViewById<UpScrollView>(ViewIds.upScrollView).scrollToContent()
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Each step first closes the details page opened earlier with request code 1024, then
         * either opens the next one or ends the run.
         */
        private fun continueCleaning(activity: SaveBatteryActivity) {
            if (activity.isFinishing || activity.exiting) return
            
            activity.finishActivity(1024)
            
            // Empty queue: the completion time is saved, which lets onCreate skip straight to
            // results for five minutes, and the result screen follows after 500 ms.
            if (activity.selectedApps.size < 1) {
                // 全部清理完成
                activity.lastCleanTime = System.currentTimeMillis()
                activity.finishActivity(1024)
                activity.mainHandler.postDelayed(
                    object : Runnable {
                        override fun run() {
                            activity.showResultAndFinish()
                        }
                    },
                    500
                )
                return
            }
            
            // 检查悬浮窗权限
            if (activity.hasOverlayPermission()) {
                // Marks cleaning active and restarts the three-second timer scanReceiver measures
                // against.
                MMService.setCleaning(activity, true)
                activity.killStartTime = System.currentTimeMillis()
                
                // 打开下一个应用的详情设置页
                val packageName = activity.selectedApps[0].packageName
                val intent = Intent()
                // SINGLE_TOP with no animation, plus overridePendingTransition(0, 0), keeps the
                // settings page from animating in over the overlay.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.setData(Uri.fromParts("package", packageName, null))
                // Request code 1024 is the one finishActivity uses to close this page on the next
                // step.
                activity.startActivityForResult(intent, 1024)
                activity.overridePendingTransition(0, 0)
            } else {
                // Without overlay permission, cleaning ends after this point and the result screen
                // shows whatever was counted so far.
                activity.finishActivity(1024)
                activity.mainHandler.postDelayed(
                    object : Runnable {
                        override fun run() {
                            activity.showResultAndFinish()
                        }
                    },
                    500
                )
            }
        }

        private fun showScanFinished(activity: SaveBatteryActivity) {
            // May run many times, since item clicks call it too; each call sets the same
            // visibility and margin values, so repeats only refresh the lists and selection.
            activity.scanFinished = true
            // 隐藏扫描动画
            activity.findViewById<ConstraintLayout>(ViewIds.cl_scan).visibility = View.INVISIBLE
            
            // 显示列表
            activity.findViewById<LinearLayout>(ViewIds.cl_num).visibility = View.VISIBLE
            activity.findViewById<TextView>(ViewIds.tv_kill).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(ViewIds.rv_run_app).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(ViewIds.rv_keep_app).visibility = View.VISIBLE
            activity.findViewById<ImageView>(ViewIds.iv_run_more).visibility = View.VISIBLE
            activity.findViewById<ImageView>(ViewIds.iv_keep_more).visibility = View.VISIBLE
            activity.findViewById<TextView>(ViewIds.tv_batter_run).setEnabled(true)
            activity.findViewById<TextView>(ViewIds.tv_batter_keep).setEnabled(true)
            
            // 更新边距
            (activity.findViewById<TextView>(ViewIds.tv_batter_run).getLayoutParams() as ViewGroup.MarginLayoutParams)
                .setMarginStart(ScreenUtils.dpToPx(20.0f))
            (activity.findViewById<TextView>(ViewIds.tv_batter_keep).getLayoutParams() as ViewGroup.MarginLayoutParams)
                .setMarginStart(ScreenUtils.dpToPx(20.0f))
            
            // 刷新列表
            activity.runAppAdapter.notifyDataSetChanged()
            // Redrawing both lists picks up items loaded into the lists after the adapters were
            // created.
            activity.keepAppAdapter.notifyDataSetChanged()
            
            // 停止动画
            activity.findViewById<ImageView>(ViewIds.iv_keep_loading).clearAnimation()
            // Stops the loading spin so the header icons can serve as select-all buttons with the
            // images refreshSelection sets.
            activity.findViewById<ImageView>(ViewIds.iv_run_loading).clearAnimation()
            
            // 刷新选择状态
            activity.refreshSelection()
        }
    }
}
