/*
 * Shows the result page after a clean, boost or cool-down action, using the title, value, unit,
 * description and type passed in the Intent. Each text is written twice, to a centered copy and a
 * "Top" copy. When the completion animation ends, either at once or after a preloaded ad closes,
 * the page builds guide cards for features not used in the last three days. If there are cards, it
 * shows them under a header row. If there are none but ResultAdManager holds a loaded ad, it
 * animates that ad into view instead. For a positive type 5 result, a Timer and ResultHandler
 * refresh the temperature text until a cool-down message stops the timer, and onDestroy cancels
 * the timer and releases the result ad.
 */
package absolutely.kotlin.clean.result

import absolutely.kotlin.clean.R
import app.ViewIds
import app.applock.data.LockSettings
import app.ui.base.BaseActivity
import app.analytics.AnalyticsHelper
import app.device.ItemClickListener
import app.device.PreferenceDelegate
import app.device.ScreenUtils
import absolutely.kotlin.clean.base.utils.ShortcutCreator
import absolutely.kotlin.clean.base.view.ResultsCompleteView
import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity
import app.boost.shortcut.ResultDialog
import app.clean.prefs.GuideMole
import app.clean.prefs.CleanTimeStore
import app.core.modules.NotificationCleanManager as NotifyAccessUtils
import app.model.result.ResultDataBean
import app.guide.AdHolder
import app.guide.CountdownTask
import app.guide.GuideAdapter
import app.guide.ShortcutDialogCallback
import app.guide.ResultAdManager
import app.guide.ResultAnimListener
import app.guide.ResultBackClickListener
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class ResultActivity : BaseActivity() {
    
    /**
     * Set only for a type 5 result whose value is positive, together with timer. The cool-down
     * message cancels both, and onDestroy cancels the timer.
     */
    var tickTask: TimerTask? = null
    var timer: Timer? = null
    /**
     * Created in onCreate before the timer is scheduled. It handles the tempTickMessageWhat and
     * coolDownMessageWhat codes.
     */
    lateinit var handler: ResultHandler
    
    /**
     * Backing list shared with adapter and filled once in onEnd. Index 0 is the ResultDataBean
     * header. Next comes a bare Any() when ResultAdManager has a loaded ad, then the GuideMole
     * cards.
     */
    private var items: MutableList<Any> = ArrayList()
    /**
     * A click on any row finishes the page, whatever its position, type or item.
     */
    private var adapter: GuideAdapter = GuideAdapter(this, items, object : ItemClickListener {
        override fun onItemClick(position: Int, type: Int, item: Any?) {
            finish()
        }
    })
    
    /**
     * Slides view up toward the window top, since location1 stays {0,0}. With fade, it also fades
     * out over 1000 ms and ends INVISIBLE. Without fade, it slides for 1500 ms, then shows the
     * guide list and sets the view to GONE.
     */
    fun animateViewOut(view: View, fade: Boolean) {
        val location = IntArray(2)
        val location1 = IntArray(2)
        view.getLocationInWindow(location)
        
        // location1 stays at the window origin, so the view moves up to the top
        val offset = location1[1] - location[1]
        // The end value is an absolute translationY, not one added to the current translation.
        val translation =
            ObjectAnimator.ofFloat(view, "translationY", view.translationY, offset.toFloat())
        val set = AnimatorSet()
        
        if (fade) {
            val disappear = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
            set.play(translation).with(disappear)
            set.duration = 1000
        } else {
            set.duration = 1500
            set.play(translation)
        }
        set.start()
        
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }
            
            // The title bar was made transparent in onCreate. It gets the solid result background
            // only after the header has moved away.
            override fun onAnimationEnd(animator: Animator) {
                var mDrawable = ColorDrawable()
                mDrawable.color = resources.getColor(R.color.result_page_background)
                findViewById<View>(ViewIds.title_layout).background = mDrawable
                if (fade) {
                    view.visibility = View.INVISIBLE
                } else {
                    // On the non-fade path the guide list is revealed only after the header has
                    // moved out, so the two never overlap on screen.
                    findViewById<RecyclerView>(ViewIds.rv_guide_list).visibility =
                        View.VISIBLE
                    view.visibility = View.GONE
                }
            }
            
            override fun onAnimationCancel(animator: Animator) {
            }
            
            override fun onAnimationStart(animator: Animator) {
            }
        })
    }
    
    
    /**
     * On a boost result (type 3), the first back press shows the shortcut dialog and stays on the
     * page. Later presses, and all other types, leave normally.
     */
    override fun onBackPressed() {
        if (resultType == 3 && firstInBoostResult) {
            var dialog = ResultDialog(this)
            dialog.listener = ShortcutDialogCallback(this)
            dialog.show()
            // Cleared right after the dialog is shown, so the next back press leaves the page.
            firstInBoostResult = false
        } else {
            super.onBackPressed()
        }
    }
    
    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive.
     * Messages are dropped once the activity is gone or finishing. The no-argument Handler() binds
     * to the Looper of the thread that creates it, which is the onCreate thread.
     */
    class ResultHandler(activity: ResultActivity) : Handler() {
        var activityRef: WeakReference<ResultActivity> = WeakReference(activity)
        
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            if (activity.isFinishing) return
            
            when {
                // A temperature tick writes the current activity.temp into both description views
                // and, once the list exists, into the header bean.
                msg.what == tempTickMessageWhat -> {
                    activity.findViewById<TextView>(ViewIds.tvDes).text =
                        Html.fromHtml(activity.resources.getString(R.string.tone_emperature, activity.temp))
                    activity.findViewById<TextView>(ViewIds.tvDesTop).text =
                        Html.fromHtml(activity.resources.getString(R.string.tone_emperature, activity.temp))
                    // Index 0 is always the ResultDataBean added first in onEnd, so the cast
                    // holds. Before the list is filled, only the header text is updated.
                    if (activity.getItems().size > 0) {
                        var bean = activity.getItems()[0] as ResultDataBean
                        bean.resValue = activity.resources.getString(R.string.tone_emperature, activity.temp)
                        // Only row 0 is rebound, so the guide cards are not redrawn on every tick.
                        activity.getAdapter().notifyItemChanged(0)
                    }
                }
                // Cool-down shows the final text in both views and in the header bean, then stops
                // the periodic task.
                msg.what == coolDownMessageWhat -> {
                    activity.findViewById<TextView>(ViewIds.tvDes).text =
                        activity.resources.getString(R.string.cooled_down)
                    activity.findViewById<TextView>(ViewIds.tvDesTop).text =
                        activity.resources.getString(R.string.cooled_down)
                    if (activity.getItems().size > 0) {
                        var bean = activity.getItems()[0] as ResultDataBean
                        bean.resValue = activity.resources.getString(R.string.cooled_down)
                        activity.getAdapter().notifyItemChanged(0)
                    }
                    // Both fields are set together in onCreate for a positive type 5 result, so
                    // for other types this step does nothing.
                    if (activity.timer != null && activity.tickTask != null) {
                        activity.timer!!.cancel()
                        activity.tickTask?.cancel()
                    }
                }
            }
        }
    }
    
    /**
     * Read and written through PreferenceDelegate under "key_first_in_boost_result", with true as
     * the default.
     */
    var firstInBoostResult: Boolean by PreferenceDelegate(this, "key_first_in_boost_result", true)
    
    @JvmField
    var temp = 30
    /**
     * Stays -1 until onCreate reads "result_type". The values 1 to 6 pick the card order and the
     * analytics page name.
     */
    var resultType = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_result)
        // Created before any timer is scheduled below, and on the main thread, so the handler's
        // Looper is the UI one.
        handler = ResultHandler(this)
        
        // Transparent until animateViewOut ends, which then paints the result background.
        findViewById<View>(ViewIds.title_layout).setBackgroundColor(0)
        
        // Each extra fills both the centered view and its "Top" copy, so either layout shows the
        // same result.
        findViewById<TextView>(ViewIds.tv_title).text = intent.getStringExtra("result_title")
        findViewById<ImageView>(ViewIds.view_back).setOnClickListener(ResultBackClickListener(this))
        
        findViewById<TextView>(ViewIds.tvValue).text = intent.getStringExtra("result_value")
        
        
        findViewById<TextView>(ViewIds.tvUnit).text = intent.getStringExtra("result_unit")
        
        
        
        findViewById<TextView>(ViewIds.tvDes).text = intent.getStringExtra("result_desc")
        
        
        findViewById<TextView>(ViewIds.tvValueTop).text = intent.getStringExtra("result_value")
        
        
        findViewById<TextView>(ViewIds.tvUnitTop).text = intent.getStringExtra("result_unit")
        
        
        
        findViewById<TextView>(ViewIds.tvDesTop).text = intent.getStringExtra("result_desc")
        
        
        // Only types 5 and 3 rewrite the texts here. Other types keep the Intent values as given.
        resultType = intent.getIntExtra("result_type", -1)
        when {
            resultType == 5 -> {
                val number = intent.getStringExtra("result_value")
                
                // result_value must be a decimal integer string, because Integer.parseInt throws
                // otherwise. A value above 0 shows the temperature text and hides value and unit.
                // A value of 0 or less shows the optimal and good texts with no unit.
                if (Integer.parseInt(number) > 0) {
                    this.findViewById<TextView>(ViewIds.tvDes).text =
                        Html.fromHtml(this.resources.getString(R.string.tone_emperature, temp))
                    this.findViewById<TextView>(ViewIds.tvDesTop).text =
                        Html.fromHtml(this.resources.getString(R.string.tone_emperature, temp))
                    findViewById<TextView>(ViewIds.tvValue).visibility = View.INVISIBLE
                    findViewById<TextView>(ViewIds.tvValueTop).visibility = View.INVISIBLE
                    findViewById<TextView>(ViewIds.tvUnit).visibility = View.INVISIBLE
                    findViewById<TextView>(ViewIds.tvUnitTop).visibility = View.INVISIBLE
                    timer = Timer()
                    tickTask = CountdownTask(this)
                    // The first run is 1500 ms after scheduling, then one run every 1000 ms until
                    // cancelled.
                    timer!!.schedule(tickTask, 1500, 1000)
                } else {
                    findViewById<TextView>(ViewIds.tvValue).text = resources.getString(R.string.tone_phone_optimal)
                    findViewById<TextView>(ViewIds.tvDes).text = resources.getString(R.string.boost_good)
                    findViewById<TextView>(ViewIds.tvUnit).visibility = View.GONE
                    findViewById<TextView>(ViewIds.tvValueTop).text = resources.getString(R.string.tone_phone_optimal)
                    findViewById<TextView>(ViewIds.tvDesTop).text = resources.getString(R.string.boost_good)
                    findViewById<TextView>(ViewIds.tvUnitTop).visibility = View.GONE
                }
                
            }
            resultType == 3 -> {
                // Stored through PreferenceDelegate under "key_last_boost_time" every time a boost
                // result opens.
                lastBoostTime = System.currentTimeMillis()
                // When the caller passes the localized optimal string as the value, the page shows
                // the optimal and good texts with no unit, as type 5 does for a value of 0 or
                // less.
                if (getString(R.string.tone_phone_optimal) == intent.getStringExtra("result_value")
                ) {
                    findViewById<TextView>(ViewIds.tvValue).text =
                        resources.getString(R.string.tone_phone_optimal)
                    findViewById<TextView>(ViewIds.tvDes).text =
                        resources.getString(R.string.boost_good)
                    findViewById<TextView>(ViewIds.tvUnit).visibility =
                        View.GONE
                    
                    findViewById<TextView>(ViewIds.tvValueTop).text =
                        resources.getString(R.string.tone_phone_optimal)
                    findViewById<TextView>(ViewIds.tvDesTop).text =
                        resources.getString(R.string.boost_good)
                    findViewById<TextView>(ViewIds.tvUnitTop).visibility =
                        View.GONE
                }
            }
        }
        
        
        // Registered before any ad is shown, so closing that ad starts the completion animation
        // through AdCloseHandler.
        AdHolder.closeListener = AdCloseHandler()
        var adExist = false
        var adController = AdHolder.adController
        // A preloaded ad is shown now and removed from AdHolder, so it appears only once. In that
        // case the completion animation waits for the ad to close.
        if (adController != null && adController.loadedAd != null) {
            adController.showLoadedAd()
            AdHolder.adController = null
            adExist = true
        }
        if (!adExist) {
            // post runs after onCreate returns, so animEnd below is already set when the animation
            // starts.
            findViewById<ResultsCompleteView>(ViewIds.completeView).post { findViewById<ResultsCompleteView>(ViewIds.completeView).playCompleteAnimation() }
        }
        
        findViewById<ResultsCompleteView>(ViewIds.completeView).animEnd = object:ResultsCompleteView.AnimEndListener {
            override fun onEnd() {
                val type = resultType
                val guideCards = arrayListOf<Any>()
                // The list order is the card display order. Type 1 has no junk_clean card. Types
                // 4, 6 and any other value use the default order.
                val keys = when (type) {
                    1 -> {
                        listOf("deep_clean", "notify", "file_manager", "app_manager", "boost", "battery", "cup_cool", "APPLock")
                    }
                    2 -> {
                        listOf("battery", "cup_cool", "boost", "notify", "junk_clean", "deep_clean", "app_manager", "file_manager", "APPLock")
                    }
                    3 -> {
                        listOf("battery", "cup_cool", "junk_clean", "boost", "notify", "deep_clean", "app_manager", "file_manager", "APPLock")
                    }
                    else -> {
                        listOf("junk_clean", "boost", "battery", "notify", "deep_clean", "app_manager", "file_manager", "cup_cool", "APPLock")
                    }
                }
                
                // Each key becomes a GuideMole carrying its last-use time. Only keys that pass the
                // age check below become cards.
                for (i in keys) {
                    
                    // a used time of -1 keeps the card hidden
                    val data: GuideMole = when {
                        i == "deep_clean" ->
                        {
                            GuideMole("deep_clean",0,CleanTimeStore.getDeepTime())
                        }
                        
                        i == "notify" ->
                        {
                            // Granted access maps to -1, which hides the card. Otherwise 0 is
                            // used, which is always old enough to show.
                            GuideMole("notify",0,
                                if (NotifyAccessUtils.isAccessGranted()) -1L else 0L
                            )
                        }
                        
                        i == "app_manager" ->
                        {
                            GuideMole("app_manager",0,CleanTimeStore.getAppManagerTime())
                        }
                        
                        i == "battery" ->
                        {
                            GuideMole(
                                "battery",0,
                                CleanTimeStore.getLastBatteryCleanTime()
                            )
                        }
                        i == "APPLock" ->
                        {
                            // Same rule as notify: -1 hides the card when the lock is on, and 0
                            // shows it.
                            GuideMole("APPLock",0,if (LockSettings.INSTANCE.getOpenLock()) -1L else 0L)
                        }
                        i == "boost" ->
                        {
                            GuideMole(
                                "boost",0,
                                CleanTimeStore.getLastBoostTime()
                            )
                        }
                        
                        i == "cup_cool" ->
                        {
                            GuideMole(
                                "cup_cool",0,
                                CleanTimeStore.getLastCoolDownTime()
                            )
                        }
                        i == "junk_clean" ->
                        {
                            GuideMole(
                                "junk_clean",0,
                                CleanTimeStore.getLastJunkTime()
                            )
                        }
                        i=="file_manager"->{
                            GuideMole("file_manager",0,CleanTimeStore.getFileManagerTime())
                        }
                        else -> {
                            // Unknown keys are skipped. Every key in the lists above has a branch.
                            continue
                        }
                    }
                    // 3*24*60*60*1000 = 259,200,000 ms, which fits in an Int. Example: a time from
                    // 2 days ago differs from now by 172,800,000, so it is hidden. A time of 0 is
                    // far older than the threshold, so it is shown.
                    val ago_time = 3* 24*60* 60 * 1000 // 3天
                    if(System.currentTimeMillis()-data.getUsedTime()> ago_time && data.getUsedTime()>=0){
                        guideCards.add(data)
                    }
                }
                
                // With cards, the list is header row, then an optional ad row, then the cards. The
                // header area then slides away to reveal the list.
                if(guideCards.size>0){
                    
                    var value = intent.getStringExtra("result_value") ?: ""
                    var desc = ""
                    var unit = intent.getStringExtra("result_unit") ?: ""
                    desc = intent.getStringExtra("result_desc") ?: ""
                    // For type 5 the header value is recomputed from the current temp, or from the
                    // optimal and good texts, matching what onCreate showed.
                    if (resultType == 5) {
                        val number = intent.getStringExtra("result_value")
                        if (Integer.parseInt(number) > 0) {
                            value = resources.getString(R.string.tone_emperature, temp)
                        } else {
                            value = resources.getString(R.string.tone_phone_optimal)
                            desc = resources.getString(R.string.boost_good)
                        }
                        
                    }
                    items.add(ResultDataBean(value, unit, desc))
                    // A bare Any() takes the row after the header only when ResultAdManager holds
                    // a loaded ad.
                    if (ResultAdManager.adController != null) {
                        
                        if (ResultAdManager.adController!!.loadedAd != null) {
                            items.add(Any())
                        }
                    }
                    if (guideCards.size > 0) {
                        items.addAll(guideCards)
                    }
                    findViewById<RecyclerView>(ViewIds.rv_guide_list).layoutManager = LinearLayoutManager(this@ResultActivity)
                    findViewById<RecyclerView>(ViewIds.rv_guide_list).adapter = adapter
                    // Rows enter with the R.anim.layout_animation layout animation when the list
                    // is first laid out.
                    val controller = AnimationUtils.loadLayoutAnimation(this@ResultActivity, R.anim.layout_animation)
                    findViewById<RecyclerView>(ViewIds.rv_guide_list).layoutAnimation = controller
                    // fade=false reveals the list and removes clTop once the slide ends.
                    animateViewOut(findViewById(ViewIds.clTop), false)
                } else {
                    // With no cards, the page changes only if a result ad is loaded. Otherwise it
                    // stays on the completed view.
                    if (ResultAdManager.adController != null) {
                        if (ResultAdManager.adController!!.loadedAd != null) {
                            
                            // The layout flag and the target container are set before
                            // showLoadedAd, so the ad is placed into fl_ad.
                            ResultAdManager.altLayout = false
                            ResultAdManager.adController?.callback?.container =
                                findViewById<FrameLayout>(ViewIds.fl_ad)
                            // The completion view rises 136 dp while completeFade fades it out.
                            val disappear =
                                ObjectAnimator.ofFloat(
                                    findViewById<ResultsCompleteView>(ViewIds.completeView),
                                    "translationY",
                                    0f,
                                    -ScreenUtils.dpToPx(136f).toFloat()
                                )
                            // The four keyframes are evenly spaced over 800 ms, so the text
                            // reaches 0 by about 267 ms and stays hidden for the rest.
                            val textFade =
                                ObjectAnimator.ofFloat(
                                    findViewById<ConstraintLayout>(ViewIds.clText),
                                    "alpha",
                                    1F,
                                    0f,
                                    0F,
                                    0F
                                )
                            val completeFade = ObjectAnimator.ofFloat(
                                findViewById<ResultsCompleteView>(ViewIds.completeView),
                                "alpha",
                                1.0f,
                                0.0f
                            )
                            val topFadeIn =
                                ObjectAnimator.ofFloat(
                                    findViewById<ConstraintLayout>(ViewIds.clTop),
                                    "alpha",
                                    0.0f,
                                    1.0f
                                )
                            // clUp starts shifted down by its own height and slides into its
                            // laid-out place.
                            val upSlide =
                                ObjectAnimator.ofFloat(
                                    this@ResultActivity.findViewById<ConstraintLayout>(ViewIds.clUp),
                                    "translationY",
                                    findViewById<ConstraintLayout>(ViewIds.clUp).height.toFloat(),
                                    0f
                                )
                            
                            AnimatorSet().apply {
                                // The first four animators run together and topFadeIn starts after
                                // them. setDuration(800) applies to each child, so the whole
                                // sequence takes about 1600 ms.
                                play(disappear).with(textFade).with(completeFade).with(upSlide).before(topFadeIn)
                                duration = 800
                                interpolator = AccelerateInterpolator()
                                // The listener is on upSlide alone, so it fires when clUp finishes
                                // sliding, not when the whole set ends.
                                upSlide.addListener(ResultAnimListener(this@ResultActivity))//注册监听器
                                start()
                            }
                            // This marks that this page showed the result ad, so onDestroy
                            // releases its controller.
                            ResultAdManager.adLoaded = true
                            
                            if (ResultAdManager.adController != null) {
                                if (ResultAdManager.adController!!.loadedAd != null) {
                                    // Shown only after the container has been set and the
                                    // animations have started.
                                    ResultAdManager.adController!!.showLoadedAd()
                                    
                                }
                            }
                            
                        }
                    }
                }
            }
            
        }
    }
    
    
    /**
     * The ad controller is released and cleared only when this page showed it on the no-card path.
     * Otherwise ResultAdManager is left as it was.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The temperature countdown ends with the page.
        timer?.cancel()
        if (ResultAdManager.adLoaded) {
            ResultAdManager.adLoaded = false
            if (ResultAdManager.adController != null) {
                ResultAdManager.adController!!.release()
            }
            ResultAdManager.adController = null
        }
    }
    
    
    /**
     * Adds a launcher shortcut labeled with R.string.MemoryBoost that opens BoostShortCutActivity
     * in a new task, kept out of recents, with any activities above it cleared.
     */
    fun addBoostShortcut() {
        val intent = Intent(this, BoostShortCutActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val name: String = resources.getString(R.string.MemoryBoost)
        ShortcutCreator.addShortcut(this, name, intent);
    }
    
    var lastBoostTime: Long by PreferenceDelegate(this, "key_last_boost_time", 0L)
    /**
     * Looks the view up with findViewById on every call.
     */
    fun findCachedView(id: Int): View = findViewById(id)

    /** Closing the result interstitial plays the completion animation, which then shows the cards. */
    inner class AdCloseHandler : AdHolder.AdCloseListener {
        // Starts the completion animation, whose animEnd builds the cards or shows the result ad.
        override fun onAdClosed() {
            findViewById<ResultsCompleteView>(ViewIds.completeView).playCompleteAnimation()
        }
    }

    /**
     * Used by ResultHandler to rebind the header row.
     */
    fun getAdapter(): GuideAdapter {
        return this.adapter
    }
    
    /**
     * Returns the live list, typed read-only, that ResultHandler reads the header bean from.
     */
    fun getItems(): List<Any> {
        return this.items
    }

    /**
     * Message codes handled by ResultHandler: 102 refreshes the temperature text and 103 shows the
     * cool-down text and stops the timer.
     */
    companion object {
        const val tempTickMessageWhat = 102
        const val coolDownMessageWhat = 103
    }
    
    /**
     * The result page is logged on every resume, not only the first. Types outside 1 to 6 log
     * nothing.
     */
    override fun onResume() {
        super.onResume()
        
        var type = resultType
        when (type) {
            1 -> {
                AnalyticsHelper.logResultPage("JunkClean")
            }
            2 -> {
                AnalyticsHelper.logResultPage("BatterySaver")
            }
            3 -> {
                AnalyticsHelper.logResultPage("DeviceBoost")
            }
            4 -> {
                AnalyticsHelper.logResultPage("NotificationClean")
            }
            5 -> {
                AnalyticsHelper.logResultPage("TallaRix")
            }
            6 -> {
                AnalyticsHelper.logResultPage("DeepClean")
            }
        }
    }
    
}
