/*
 * Shows a deep junk scan screen and lets the user pick found items to clean. On create it starts
 * the scan if storage permission is held; otherwise it asks for permission, then scans on grant or
 * closes on denial. Scan results arrive through the DeepScanCallback methods while a one-second
 * animation counts the size up. The clean view appears once both the animation has ended and the
 * total size has arrived, whichever comes second. The clean button passes the selected items to
 * clearForBean and opens CleanActivity. On create it also sets up the shared result interstitial
 * once and records the deep clean time.
 */
package absolutely.kotlin.clean.clean.deep

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.GradientBgView
import absolutely.kotlin.clean.clean.junk.CleanActivity
import absolutely.kotlin.clean.clean.junk.ui.WaveScanView
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.ad.config.AdWaterfall
import app.ad.config.SizeFormatter
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.analytics.AnalyticsHelper
import app.storage.bean.CheckState
import app.device.PermissionType
import app.device.hasStoragePermission
import app.device.requestPermission
import app.clean.filter.CleanCategory
import app.ui.base.BaseActivity
import app.clean.task.CleanCallback
import app.clean.deep.list.CleanItem
import app.clean.deep.list.DeepScanManager
import app.clean.deep.list.DeepSection
import app.clean.deep.list.GradientBgListener
import app.clean.deep.list.ItemType
import app.clean.deep.list.JunkListAdapter
import app.clean.deep.list.DeepScanCallback
import app.clean.deep.clearForBean
import app.clean.prefs.CleanTimeStore
import app.guide.AdHolder
import app.guide.ResultAdAdapter
import app.guide.ResultAdManager
import kotlinx.coroutines.cancel

class DeepCleanActivity : BaseActivity(), View.OnClickListener, DeepScanCallback, CleanCallback{

    /**
     * Set by the animator's end listener and read by onSizeChanged; together with dataLoaded it
     * makes whichever of the two finishes second call showCleanView.
     */
    private var animationEnded = false
    /**
     * Latest total reported by the scanner; until onSizeChanged runs it is 0, so the counting
     * animation shows 0.
     */
    private var totalSize : Long = 0
        /**
         * Sum of sizes in cleanList from the last refreshSelection, sent to CleanActivity as
         * INTENT_VALUE.
         */
        private var selectedSize = 0L
    private val cleanList : ArrayList<CleanItem> = ArrayList()

    /**
     * Assigned only in onItemsChanged, so showCleanView and refreshSelection need onItemsChanged
     * to have run first.
     */
    private lateinit var junkMap : Map<ItemType, DeepSection>
    private var dataLoaded = false
    private val junkScanner = DeepScanManager()
    fun showCleanView(){
        findViewById<AppCompatButton>(ViewIds.btClean).visibility = View.VISIBLE
        findViewById<RecyclerView>(ViewIds.rc_list).isClickable = true
        findViewById<TextView>(ViewIds.tv_path).setText(R.string.app_click_to_clean)
        findViewById<RecyclerView>(ViewIds.rc_list).adapter?.notifyDataSetChanged()
        (findViewById<RecyclerView>(ViewIds.rc_list).adapter as JunkListAdapter?)?.let {
            it.isSelectMode = true
        }
        refreshSelection()
    }
    /**
     * Rebuilds cleanList from the sections' check states and relabels the button. A section at
     * CHECK_ALL adds all its items and its section size, CHECK_PART adds only checked items with
     * their own sizes, and any other state adds nothing. For example, CHECK_ALL of size 300 plus a
     * CHECK_PART section with a checked 50 and an unchecked 20 gives 350. The local totalSize
     * shadows the field.
     */
    fun refreshSelection(){
        cleanList.clear()
        var totalSize = 0L
        junkMap.forEach {
            val section = it.value
            if (section.check == CheckState.CHECK_ALL) {
                cleanList.addAll(section.items)
                totalSize += section.size
            } else if (section.check == CheckState.CHECK_PART) {
                // The filter also adds each kept item's size to the running total.
                cleanList.addAll(section.items.filter {
                    if (it.checked) {
                        totalSize += it.size
                        return@filter true
                    }
                    return@filter false
                })
            }
        }

        val btClean = findViewById<AppCompatButton>(ViewIds.btClean)
        val text = SizeFormatter.format(applicationContext, totalSize)
        btClean.text = getString(R.string.app_clean_sub_text, text)

        // An empty selection disables the button, so clicking cannot start a clean of nothing.
        if (cleanList.size > 0) {
            btClean.isClickable = true
            btClean.isEnabled = true
        } else {
            btClean.isClickable = false
            btClean.isEnabled = false
        }
        selectedSize = totalSize
    }
    /**
     * Starts the scanner with this activity as its callback target, then runs a 0 to 1 animator
     * over 1000 ms. Each frame shows totalSize times the fraction, so a total of 2000 at 0.25
     * shows 500.
     */
    fun startScan(){
        junkScanner.start(this, this)

        val valueAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration(1000)

        findViewById<GradientBgView>(ViewIds.gradientBg).animateToEndColors()
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            setSizeText((totalSize * value).toLong())
            findViewById<WaveScanView>(ViewIds.wave_progress).progress = 100 * value
        }

        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The flag is set before the check so a later onSizeChanged also sees the
                // animation as finished.
                animationEnded = true
                if (dataLoaded) {
                    showCleanView()
                }
            }
        })
        valueAnimator.start()
    }

    /**
     * Per-type sizes are shown only after the animation, which otherwise owns the size text.
     */
    override fun onTypeSizeChanged(sectionType: ItemType, size : Long) {
        if (animationEnded) {
            setSizeText(size)
        }
    }

    override fun onNameChanged(path: String) {
        findViewById<TextView>(ViewIds.tv_path).setText(path)
    }

    override fun onClick(v: View?){
        if(v?.id == R.id.view_back) {
            onBackPressed()
        }else if(v?.id == R.id.btClean) {
            // Finishing after starting CleanActivity keeps back navigation from returning to this
            // scan screen.
            clearForBean(cleanList)
            val intent =  Intent(this, CleanActivity::class.java).apply {
                putExtra("INTENT_VALUE", selectedSize)
                putExtra("INTENT_TITLE", getString(R.string.deep_clean))
                putExtra("INTENT_DESC", getString(R.string.app_clean_clean_sub_text))
                putExtra("INTENT_TYPE", 6)
            }
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_deep_clean)
        findViewById<TextView>(ViewIds.tv_title).setText(R.string.deep_clean)
        findViewById<ImageView>(ViewIds.view_back).setOnClickListener(this)
        findViewById<AppCompatButton>(ViewIds.btClean).setOnClickListener(this)
        findViewById<RecyclerView>(ViewIds.rc_list).isClickable = false
        findViewById<RecyclerView>(ViewIds.rc_list).isEnabled = false

        // The gradient listener is attached before startScan, which animates this view's colors.
        findViewById<GradientBgView>(ViewIds.gradientBg).setListener(GradientBgListener(this))

        if (this.hasStoragePermission()) { // 有权限，开始扫描
            startScan()
        } else if (!this.hasStoragePermission()) { // 无权限，申请权限
            requestPermission(this, WRITE_EXTERNAL_STORAGE, 101)
        }

        // The result interstitial loader is created and loaded only once
        if (AdHolder.adController == null) {
            val place = AdPlace.RESULT_INTER
            val adapter = ResultAdAdapter()
            adapter.adTypes = listOf(AdType("fb_I", 1), AdType("am_I", 1),
                    AdType("am_I", 2), AdType("am_I", 3))
            // Kept in AdHolder, so later creations of this screen reuse the same loader instead of
            // building a new one.
            AdHolder.adController = AdWaterfall(place, adapter)
            AdHolder.adController!!.restart(MyApp.instance)
        }
        ResultAdManager.instance.loadAd()

        // Recorded on every creation, whether or not permission is later granted.
        CleanTimeStore.setDeepTime(System.currentTimeMillis())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scanner's coroutine scope so scan work stops when the screen is destroyed.
        junkScanner.scope.cancel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 101 is the request code passed to requestPermission in onCreate.
        if (requestCode == 101) { // 存储权限授权
            // Only the first permission and result entries are checked, as just one permission is
            // requested.
            if (permissions.isNotEmpty() && permissions[0] == WRITE_EXTERNAL_STORAGE
                    && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 开始扫描
                startScan()

                // 上报权限同意事件
                AnalyticsHelper.logPermissionGranted(this, CleanCategory.DeepClean.name, PermissionType.STORAGE.name)
            } else { // 放弃扫描，关闭页面
                finish()
            }
        }
    }

    override fun onTypeChanged(sectionType: ItemType) {
    }

    /**
     * Collapses every section and installs a fresh layout manager and adapter each time the
     * scanner sends its map.
     */
    override fun onItemsChanged(data: Map<ItemType, DeepSection>) {
        junkMap = data
        junkMap.entries.forEach {
            it.value.open =false
        }
        findViewById<RecyclerView>(ViewIds.rc_list).run {
            layoutManager = LinearLayoutManager(context)
            adapter =JunkListAdapter(context,junkMap,this@DeepCleanActivity)
        }
    }

    /**
     * Stores the total and marks data as loaded. If the animation is over, it shows the final size
     * and the clean view now; otherwise the animator's end listener does so.
     */
    override fun onSizeChanged(totalSize: Long) {
        this.totalSize = totalSize
        dataLoaded = true
        if (animationEnded) {
            setSizeText(totalSize)
            showCleanView()
        }
    }
    /**
     * Formats the size once and splits the result into its number and unit for two separate text
     * views.
     */
    fun setSizeText(size: Long) {
        val formatted = SizeFormatter.format(this, size)
        findViewById<TextView>(ViewIds.tv_size).setText(SizeFormatter.getNumber(formatted))
        findViewById<TextView>(ViewIds.tv_sizeUnity).setText(SizeFormatter.getUnit(formatted))
    }

    override fun onComplete() {
        // Reruns the selection so cleanList, selectedSize and the button label follow the latest
        // check states.
        refreshSelection()
    }
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.logEvent("DeepClean页面展示")
    }
}
