/*
 * Runs a memory-boost screen that first decides, from a stored timestamp, whether a boost is due.
 * If it is, onCreate builds a package whitelist and a list view, animates a random size figure and
 * starts a loader thread; if not, it only plays a shorter scan animation. A main-thread Handler
 * takes MSG_UPDATE_LIST messages to append rows and one MSG_FINISH message to move on to one of
 * two result screens. scanRunningProcesses walks running processes and services on a worker thread
 * and passes each package to killPackage, which filters names and kills background processes
 * before MSG_FINISH is posted. The lateinit fields are set only in the due branch of onCreate, so
 * list updates, scanning and killing must run only after that branch.
 */
package absolutely.kotlin.clean.boost

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.base.view.GradientBgView
import absolutely.kotlin.clean.battery.view.ScanView
import absolutely.kotlin.clean.boost.view.RainControlView
import absolutely.kotlin.clean.clean.junk.CleanActivity
import absolutely.kotlin.clean.result.ResultActivity
import app.cleaner.core.R
import app.battery.stop.AppInfo
import app.boost.AppListAdapter
import app.boost.AppListLoader
import app.boost.BoostBgListener
import app.boost.ScanAnimatorListener
import app.boost.ScanListener
import app.ad.config.AdWaterfall
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.analytics.AnalyticsHelper.logEvent
import app.ui.base.BaseActivity
import app.device.PreferenceDelegate
import app.device.getSafePackages
import app.device.getSystemPackages
import app.guide.AdHolder
import app.guide.ResultAdAdapter
import app.guide.ResultAdManager
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random

class BoostActivity : BaseActivity(), View.OnClickListener{
    @JvmField var isRunning = false
    @JvmField var boostDue = false
    private lateinit var whiteList: List<String>
    private lateinit var packageManager: PackageManager
    private lateinit var boostList: MutableList<AppInfo>
    private lateinit var boostListAdapter: AppListAdapter
    private lateinit var activityManager: ActivityManager
    private lateinit var killApps: MutableList<String>
    /**
     * Read through PreferenceDelegate under "key_last_boost_time" with default 0L, so a first
     * launch counts as long ago and makes a boost due.
     */
    private var lastBoostTime  by PreferenceDelegate(this,"key_last_boost_time", 0L)
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private val recentBoostWindow: Long = 5 * 60 * 1000L
    private var boostSize = 0
    /**
     * Built with no explicit Looper while the activity is constructed, so it binds to the main
     * thread's Looper. Messages sent from worker threads are therefore handled on the UI thread,
     * where views and startActivity may be used.
     */
    private var handler: Handler =
        Handler(Handler.Callback { msg ->
            if (msg.what == MSG_FINISH) {
                // A MSG_FINISH that arrives after the activity has begun finishing is dropped, so
                // no second result screen is opened.
                if (isFinishing) {
                    return@Callback true
                }
                // A due boost goes to CleanActivity with the animated size converted to bytes. For
                // example, boostSize 120 gives 120 * 1024 * 1024 = 125829120.
                if (boostDue) {
                    val it = Intent()
                    // CLEAR_TOP with NO_ANIMATION, together with overridePendingTransition(0, 0)
                    // after finish, swaps screens without a visible transition.
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                    it.setClass(this@BoostActivity, CleanActivity::class.java)
                    it.putExtra("INTENT_TITLE", getString(2131492879))
                    it.putExtra("INTENT_VALUE",boostSize* 1024L * 1024L)
                    it.putExtra("INTENT_DESC", getString(2131493264))
                    it.putExtra("INTENT_TYPE", 3)
                    it.putExtra(extraBoosted, boostDue)
                    startActivity(it)
                    finish()
                    overridePendingTransition(0, 0)
                }else {
                    // When no boost was due, ResultActivity gets fixed strings instead of a size,
                    // and extraBoosted is false.
                    val it = Intent()
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                    it.setClass(this@BoostActivity, ResultActivity::class.java)
                    it.putExtra("result_title", getString(2131492879))
                    it.putExtra("result_value", getString(2131493275))
                    it.putExtra("result_desc", getString(2131493264))
                    it.putExtra("result_type", 3)
                    it.putExtra(extraBoosted, boostDue)
                    startActivity(it)
                    finish()
                    overridePendingTransition(0, 0)
                }

            } else if (msg.what == MSG_UPDATE_LIST) {
                // Each MSG_UPDATE_LIST carries exactly one new row, added as the last item of
                // boostList.
                boostList.add(msg.obj as AppInfo)
                boostListAdapter.notifyItemInserted(boostList.size - 1)
            }
            true
        })
    /**
     * Exposes the private handler so code outside this class can post MSG_UPDATE_LIST and
     * MSG_FINISH.
     */
    fun getHandler(): Handler {
        return handler
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131361846)
        // true when the last boost is older than the window
        boostDue = System.currentTimeMillis() - lastBoostTime > recentBoostWindow
        val gradientView = findViewById<GradientBgView>(R.id.gradientBg)
        gradientView.setListener(BoostBgListener(this))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_run_loading).startAnimation(
            AnimationUtils.loadAnimation(
                this@BoostActivity,
                R.anim.loading_rotate
            )
        )
        val boostScanView = findViewById<ScanView>(R.id.boostScanView)
        boostScanView.setColors(
            Color.parseColor("#80ffffff"),
            Color.parseColor("#00000000"),
            Color.parseColor("#80ffffff")
        )
        if (boostDue) {
            // The due path plays the scan 8 times and the recent path only 2.
            boostScanView.repeatCount = 8
            // safe packages
            val list = ArrayList<String>()
            list.addAll(getSafePackages(this))
            list.addAll(getSystemPackages(this))
            // Packages in this list are never killed by killPackage.
            whiteList = list
            packageManager = getPackageManager()
            activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            killApps = ArrayList()
            // init list
            boostList = ArrayList()
            val layoutManager =
                LinearLayoutManager(baseContext)
            findViewById<RecyclerView>(R.id.mBoostListView).setLayoutManager(layoutManager)
            boostListAdapter = AppListAdapter(this, boostList)
            findViewById<RecyclerView>(R.id.mBoostListView).setAdapter(boostListAdapter)
            findViewById<RecyclerView>(R.id.mBoostListView).setVisibility(View.VISIBLE)
            // Gives a value from 50 to 349 inclusive, because nextInt(300) returns 0..299.
            boostSize = Random.nextInt(300) + 50
            // Only sizes of 251 to 349 trigger the 6000 ms gradient colour change.
            if (boostSize > 250) {
                gradientView.setDuration(6000)
                gradientView.animateToEndColors()
            }

            // The property name "boostTextAnim" makes the animator call setBoostTextAnim on each
            // frame, counting the label from 0 up to boostSize over 6000 ms after a 500 ms delay.
            ObjectAnimator.ofInt(this, "boostTextAnim", 0, boostSize).apply {
                startDelay = 500
                duration = 6000
                start()
                addListener(ScanAnimatorListener(this@BoostActivity))
            }
            // The loader runs on its own thread so onCreate returns while it works.
            val thread = Thread(AppListLoader(this))
            thread.start()

        }else {
            boostScanView.repeatCount = 2
        }
        // The listener is set on both paths, and the animation starts after repeatCount has been
        // chosen.
        boostScanView.listener = ScanListener(this)
        boostScanView.startAnimation()
        findViewById<RainControlView>(R.id.rainView).start()
        // The interstitial controller is built once and stays in AdHolder. Later launches reuse it
        // and only load the result native ad.
        if (AdHolder.adController == null ) {
            val placeId = AdPlace.RESULT_INTER
            val config= ResultAdAdapter()
            // Entries are tried in the listed order, with the same "am_I" type repeated under
            // levels 1 to 3.
            config.adTypes =
                listOf(
                    AdType("fb_I", 1),
                    AdType("am_I", 1),
                    AdType("am_I", 2),
                    AdType("am_I", 3)
                )
            AdHolder.adController = AdWaterfall(placeId,config)
            AdHolder.adController!!.restart(MyApp.instance)
        }
        // Runs on every creation, whether or not the controller was just built.
        ResultAdManager.instance.loadAd()
    }
    /**
     * All scanning and killing happens off the UI thread. The only result sent back is MSG_FINISH
     * through the main-thread handler.
     */
    fun scanRunningProcesses() {
        object : Thread() {
            override fun run() {
                val startTime = System.currentTimeMillis()
                val processes =
                    activityManager.runningAppProcesses
                val processCount = processes.size
                for (i in 0 until processCount) {
                    // Each process name is tried. Names with a ":" suffix are skipped inside
                    // killPackage, so only main-process names can be killed.
                    killPackage(processes[i].processName.toString())
                }
                val listOfServices =
                    activityManager.getRunningServices(Int.MAX_VALUE)
                val serviceCount =
                    listOfServices.size
                for (i in 0 until serviceCount) {
                    val status =
                        listOfServices[i]
                    val service =
                        status.service
                    val serviceName =
                        service.packageName
                    killPackage(serviceName)
                }
                val scanDuration =
                    System.currentTimeMillis() - startTime
                val handler = getHandler()
                // A scan lasting at least 3000 ms finishes at once. Any shorter scan finishes 500
                // ms later, so an 800 ms scan ends about 1300 ms after it started.
                if (scanDuration >= minScanDuration) {
                    handler.sendEmptyMessage(MSG_FINISH)
                } else {
                    handler.sendEmptyMessageDelayed(
                        MSG_FINISH,
                        500
                    )
                }
            }
        }.start()
    }
    /**
     * Returns quietly for every rejected name. Rejected names are blank ones, ones with ":",
     * whitelisted ones, ones unknown to PackageManager, and ones whose label is empty or fails to
     * load. A package already in killApps is also skipped, so one reached from several processes
     * or services is killed only once.
     */
    fun killPackage(packageName: String?) {
        if (packageName == null || packageName.isEmpty()) {
            return
        }
        // A name with ":" is a secondary process name rather than a package, so getApplicationInfo
        // would not resolve it.
        if (packageName.contains(":")) {
            return
        }
        if (whiteList.contains(packageName)) {
            return
        }
        var applicationInfo: ApplicationInfo? = null
        var applicationName = ""
        try {
            applicationInfo = packageManager
                .getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return
        }
        // A label failure leaves applicationName empty, and the check below then rejects the
        // package.
        try {
            applicationName =
                applicationInfo!!.loadLabel(packageManager).toString()
        } catch (e: Exception) {
        }
        if (applicationName.isEmpty() || killApps.contains(packageName)) {
            return
        }
        if (activityManager == null) {
            activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        }
        if (activityManager != null) {
            if (killApps == null) {
                killApps = ArrayList()
            }
            // The name is recorded before the kill call, so a failed kill is still treated as done
            // and is not retried.
            killApps.add(packageName)
            try {
                activityManager.killBackgroundProcesses(packageName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun onClick(v: View?) {
        // Only the back icon is handled, and other clicks are ignored.
        when(v?.id) {
            R.id.iv_back -> onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs an analytics event each time the screen resumes, including when it returns from the
        // background.
        logEvent("Boost页面展示")
    }
    override fun onDestroy() {
        // The rain view is stopped before super.onDestroy while the view tree is still in place.
        findViewById<RainControlView>(R.id.rainView).stop()
        super.onDestroy()
    }
    /**
     * Calls findViewById each time and stores nothing.
     */
    fun findCachedView(id: Int): View = findViewById(id)
    /**
     * Keeps the method through code shrinking, because it is reached only by the animator's
     * reflection lookup of "boostTextAnim".
     */
    @Keep
    fun setBoostTextAnim(value: Int) {
        findViewById<TextView>(R.id.tv_value).setText(value.toString())
    }
    companion object {
    const val MSG_FINISH = 1
    const val MSG_UPDATE_LIST = 2
    /**
     * Threshold in milliseconds, compared with the measured scan time in scanRunningProcesses.
     */
    private const val minScanDuration: Long = 3000
    /**
     * Intent extra key under which both result screens receive boostDue.
     */
    const val extraBoosted: String = "is_boosted"
    }
}
