/*
 * Runs the shortcut boost as parallel steps. An AdWaterfall loads a native ad into fl_ad,
 * AdWaitTask runs on its own thread, and a worker thread stops background processes and measures
 * the memory gained. ShortcutStartTask runs on the main thread 1.5 s after onCreate. The companion
 * functions act on a given activity: startRocketLaunch posts the rocket animation, showComplete
 * swaps the rocket for the result text and the complete animation, and showAd marks the ad as
 * shown and displays it.
 */
package absolutely.kotlin.clean.boost.shortcut

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.ResultsCompleteView
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.config.AdWaterfall
import app.ad.config.SizeFormatter
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.boost.shortcut.AdWaitTask
import app.boost.shortcut.RocketAnimTask
import app.boost.shortcut.ShortcutAdAdapter
import app.boost.shortcut.ShortcutResultListener
import app.boost.shortcut.ShortcutStartTask
import app.device.PreferenceDelegate
import app.ui.base.BaseActivity

/**
 * Started by the home-screen boost shortcut: the rocket takes off while the background apps are
 * stopped, the freed memory is shown with the complete animation, then the screen closes.
 */
class BoostShortCutActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any of the tasks start; showAd depends on it being set.
     */
    lateinit var adManager: AdWaterfall
    /**
     * While this is false, back presses are ignored.
     */
    @JvmField var canExit = false
    @JvmField var adShown = false
    /**
     * Persisted under key_last_boost_time. The default of 0 makes the first run always boost.
     */
    private var lastBoostTime by PreferenceDelegate(this, "key_last_boost_time", 0L)
    /**
     * Written by the worker thread and read on the main thread in showComplete, hence volatile. It
     * starts as the optimal-phone text and is replaced only when memory was freed.
     */
    @Volatile private var freedText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boost_shortcut)
        val adapter = ShortcutAdAdapter(this)
        // The waterfall tries AdMob native first and then Facebook native.
        adapter.adTypes = listOf(AdType("am_N", 1), AdType("fb_N", 1))
        adapter.container = findViewById<FrameLayout>(R.id.fl_ad)
        adManager = AdWaterfall(AdPlace.SHORTCUT, adapter)
        adManager.restart(this)
        Thread(AdWaitTask(this)).start()
        // Within five minutes of the last boost there is nothing to free.
        val boosted = System.currentTimeMillis() - lastBoostTime < 5 * 60 * 1000L
        freedText = getString(R.string.tone_phone_optimal)
        Thread {
            if (!boosted) {
                val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val before = availMem(am)
                // Only the packages grouped under the suggest_stop_apps label are stopped; if that
                // group is missing, nothing is stopped.
                SizeFormatter.getAppGroups(this)[getString(R.string.suggest_stop_apps)]?.forEach {
                    am.killBackgroundProcesses(it.packageName)
                }
                // The freed amount is the rise in available memory. A zero or negative rise keeps
                // the default text.
                val freed = availMem(am) - before
                if (freed > 0) freedText = SizeFormatter.formatSize(this, freed)
                // The time is stamped even when nothing was freed, so the next five minutes skip
                // the work.
                lastBoostTime = System.currentTimeMillis()
            }
        }.start()
        // Handler() binds to the looper of the thread running onCreate. The start task runs after
        // 1500 ms whatever state the ad or the worker is in.
        Handler().postDelayed(ShortcutStartTask(this), 1500L)
    }

    private fun availMem(am: ActivityManager): Long {
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.availMem
    }

    fun findCachedView(id: Int): View = findViewById(id)

    override fun onBackPressed() {
        if (canExit) super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun startRocketLaunch(activity: BoostShortCutActivity) {
            // post runs the animation on the UI thread once the rocket view is attached.
            activity.findCachedView(R.id.img_rocket).post(RocketAnimTask(activity))
        }

        @JvmStatic
        fun showComplete(activity: BoostShortCutActivity) {
            activity.findCachedView(R.id.img_rocket).visibility = View.INVISIBLE
            val text = activity.findCachedView(R.id.tv_boost_result) as TextView
            // If the worker has not finished by this point, the default optimal text is shown.
            text.text = activity.getString(R.string.boost_shortcut_result, activity.freedText)
            text.visibility = View.VISIBLE
            val complete = activity.findCachedView(R.id.completeView) as ResultsCompleteView
            complete.visibility = View.VISIBLE
            complete.animEnd = ShortcutResultListener(activity)
            complete.playCompleteAnimation()
        }

        @JvmStatic
        fun showAd(activity: BoostShortCutActivity) {
            // adShown is set even when no ad has loaded and showLoadedAd does nothing.
            activity.adShown = true
            activity.adManager.showLoadedAd()
        }
    }
}
