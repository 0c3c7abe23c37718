/*
 * Runs a junk scan with an animated size counter, then lets the user pick junk to delete and hands
 * the deletion to a background coroutine. onCreate checks storage and usage-stats permissions and
 * either starts the scan or shows a permission dialog. JunkScanManager reports back through the
 * ScanListener methods, and the one-second animation and the total-size callback each set a flag;
 * whichever finishes second reveals the clean button and list. Checkbox changes come back through
 * onComplete, which rebuilds the selection and the button label from junkMap. A full clean stamps
 * a stored time so scans within five minutes go straight to the result screen.
 */
package absolutely.kotlin.clean.clean.junk

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.GradientBgView
import absolutely.kotlin.clean.clean.junk.ui.WaveScanView
import absolutely.kotlin.clean.result.ResultActivity
import app.guide.AdHolder
import app.guide.ResultAdAdapter
import app.guide.ResultAdManager
import app.analytics.AnalyticsHelper
import app.clean.filter.CleanCategory
import app.ad.config.AdWaterfall
import app.ad.model.AdPlace
import app.ad.model.AdType
import app.ad.config.SizeFormatter
import app.device.PermissionType
import app.device.PreferenceDelegate
import app.permission.dialog.PermissionDialog
import app.device.hasStoragePermission
import app.device.hasUsageStatsPermission
import app.storage.bean.CheckState
import app.ui.base.BaseActivity
import app.junk.clean.CleanPermissionCallback
import app.junk.clean.GradientListener
import app.clean.task.CleanCallback
import app.clean.task.JunkGroupAdapter
import app.junk.JunkItem
import app.junk.JunkScanManager
import app.junk.JunkSection
import app.junk.JunkType
import app.junk.ScanListener
import app.junk.clean.JunkCleanCoroutine

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

class JunkCleanActivity : BaseActivity(), View.OnClickListener, ScanListener, CleanCallback {

    /**
     * Scan total in bytes; stays 0 until onTotalSize, so the animator scales from whatever value
     * has arrived.
     */
    private var totalSize: Long = 0
    /**
     * Set when the counter animation ends; with totalReady it decides which event calls
     * showCleanView.
     */
    private var animationEnded = false
    private var totalReady = false
    private var permissionDialog: PermissionDialog? = null

    /**
     * Set only in onSectionsLoaded; updateSelection reads it, so it must not run before sections
     * load or it throws.
     */
    private lateinit var junkMap: Map<JunkType, JunkSection>

    /**
     * Persisted time of the last clean that took every scanned byte, defaulting to 0 so the first
     * launch always scans.
     */
    private var lastJunkTime by PreferenceDelegate(
        MyApp.instance,
        "last_junk_clean_all_time",
        0L
    )

    /**
     * Byte sum of selectedItems from the last updateSelection; compared with totalSize to tell a
     * full clean.
     */
    private var selectedSize: Long = 0
    private val selectedItems = mutableListOf<JunkItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_junk_clean)
        findViewById<TextView>(R.id.tv_title).setText(R.string.junk_clean)
        findViewById<ImageView>(R.id.view_back).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btClean).setOnClickListener(this)
        // The list stays inert until scanning finishes; showCleanView makes it clickable again.
        findViewById<RecyclerView>(R.id.rc_list).apply {
            isClickable = false
            isEnabled = false
        }
        findViewById<GradientBgView>(R.id.gradientBg).setListener(GradientListener(this))

        // Both permissions are needed to scan; otherwise the dialog lists only the missing ones,
        // each mapped to its explanation string.
        if (this.hasStoragePermission() && this.hasUsageStatsPermission()) {
            startScanOrShowResult()
        } else {
            val missings = mutableMapOf<PermissionType, Int>()
            if (!this.hasUsageStatsPermission()) {
                missings[PermissionType.AppUsage] = R.string.apps_permission
            }
            if (!this.hasStoragePermission()) {
                missings[PermissionType.STORAGE] = R.string.clean_storage_permission
            }
            permissionDialog = PermissionDialog(this, missings, CleanCategory.JunkClean).apply {
                callback = CleanPermissionCallback(this@JunkCleanActivity)
                show()
            }
        }
        // The ad waterfall is built once and kept in AdHolder, so later launches reuse it instead
        // of rebuilding.
        if (AdHolder.adController == null) {
            val adapter = ResultAdAdapter()
            adapter.adTypes = listOf(
                AdType("fb_I", 1),
                AdType("am_I", 1),
                AdType("am_I", 2),
                AdType("am_I", 3)
            )
            AdHolder.adController = AdWaterfall(AdPlace.RESULT_INTER, adapter)
            AdHolder.adController!!.restart(MyApp.instance)
        }
        ResultAdManager.instance.loadAd()
    }

    private fun startScanOrShowResult() {
        // Within five minutes of the last full clean, show the result instead of scanning again
        if (System.currentTimeMillis() - lastJunkTime <= 300000) {
            val intent = Intent(this, ResultActivity::class.java)
            intent.putExtra("result_value", getString(R.string.cache_clean_up))
            intent.putExtra("result_title", getString(R.string.junk_clean))
            intent.putExtra("result_desc", getString(R.string.clean_completed_floor))
            intent.putExtra("result_type", 1)
            startActivity(intent)
            finish()
            return
        }
        JunkScanManager.startScan(this, this)

        // Example: with totalSize 2,000,000 at progress 0.25, the counter shows 500,000 bytes and
        // the wave shows 25.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            findViewById<GradientBgView>(R.id.gradientBg).animateToEndColors()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                showSize((totalSize * progress).toLong())
                findViewById<WaveScanView>(R.id.wave_progress).progress = progress * 100f
            }
        }.apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animationEnded = true
                    // Only reveals the list if the total already arrived; otherwise onTotalSize
                    // does it when it lands.
                    if (totalReady) showCleanView()
                }
            })
        }.apply { start() }
    }

    /**
     * When the animation already ended, this callback must show the final size itself, because no
     * more animation frames will.
     */
    override fun onTotalSize(size: Long) {
        totalSize = size
        totalReady = true
        if (animationEnded) {
            showSize(size)
            showCleanView()
        }
    }

    /**
     * During the animation the counter is driven by totalSize, so per-type sizes are shown only
     * once it has ended.
     */
    override fun onTypeSize(sectionType: JunkType, size: Long) {
        if (animationEnded) {
            showSize(size)
        }
    }

    override fun onPathScanned(path: String) {
        findViewById<TextView>(R.id.tv_path).text = path
    }

    /**
     * Sections start collapsed; the activity is passed as the adapter's callback, and onComplete
     * recomputes the selection when checks change.
     */
    override fun onSectionsLoaded(map: Map<JunkType, JunkSection>) {
        junkMap = map
        map.forEach { it.value.open = false }
        findViewById<RecyclerView>(R.id.rc_list).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = JunkGroupAdapter(this.context, map, this@JunkCleanActivity)
        }
    }


    /**
     * Formats once and splits the text so number and unit go into separate views.
     */
    private fun showSize(size: Long) {
        val str = SizeFormatter.formatSize(this, size)
        findViewById<TextView>(R.id.tv_size).text = SizeFormatter.getSizeNumber(str)
        findViewById<TextView>(R.id.tv_sizeUnity).text = SizeFormatter.getSizeUnit(str)
    }

    /**
     * Turning on check mode after the list refresh and then calling updateSelection gives the
     * button its first label and enabled state.
     */
    private fun showCleanView() {
        findViewById<AppCompatButton>(R.id.btClean).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rc_list).apply {
            isClickable = true
        }
        findViewById<TextView>(R.id.tv_path).setText(R.string.junk_safe_clean)
        findViewById<RecyclerView>(R.id.rc_list).adapter?.notifyDataSetChanged()
        (findViewById<RecyclerView>(R.id.rc_list).adapter as JunkGroupAdapter?)?.checkMode = true
        updateSelection()
    }

    override fun onComplete() {
        updateSelection()
    }

    /**
     * Rebuilds the selection from scratch on each call. A fully checked section adds all items and
     * its own size; a partly checked one adds only selected items, summing their sizes. Example:
     * section A fully checked at 500 and section B with items of 100 selected and 50 not gives
     * 600.
     */
    private fun updateSelection() {
        selectedItems.clear()
        var size: Long = 0
        junkMap.entries.forEach { entry ->
            when (entry.value.check) {
                CheckState.CHECK_ALL -> {
                    selectedItems.addAll(entry.value.items)
                    size += entry.value.size
                }

                CheckState.CHECK_PART -> {
                    selectedItems.addAll(entry.value.items.filter { it.selected }.onEach { size += it.size })
                }

                else -> {}
            }
        }
        findViewById<AppCompatButton>(R.id.btClean).text =
            getString(R.string.text_button, SizeFormatter.formatSize(applicationContext, size))
        // An empty selection disables the button, so a clean with nothing chosen cannot start.
        if (selectedItems.size > 0) {
            findViewById<AppCompatButton>(R.id.btClean).apply {
                isClickable = true
                isEnabled = true
            }

        } else {
            findViewById<AppCompatButton>(R.id.btClean).apply {
                isClickable = false
                isEnabled = false
            }
        }
        selectedSize = size
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.view_back) {
            onBackPressed()
            return
        }
        if (v?.id == R.id.btClean) {
            // Only a clean of everything scanned records the time that triggers the five-minute
            // shortcut.
            if (selectedSize == totalSize) {
                lastJunkTime = System.currentTimeMillis()
            }
            // A copy goes to the coroutine, since updateSelection clears and refills selectedItems
            // on the main thread.
            val itemsToClean = ArrayList<JunkItem>().apply { addAll(selectedItems) }
            // Directory paths are read here on the main thread and passed as values into the IO
            // coroutine.
            val dataDir = MyApp.instance.cacheDir.absolutePath
            val externalCacheDir = MyApp.instance.externalCacheDir?.absolutePath
            // codeCacheDir exists only from API 21, so older devices pass null.
            val codeCacheDir =
                if (Build.VERSION.SDK_INT >= 21) MyApp.instance.codeCacheDir.absolutePath else null
            val externalCacheDirs = MyApp.instance.externalCacheDirs
            val packageName = MyApp.instance.packageName

            GlobalScope.launch(Dispatchers.IO) {
                JunkCleanCoroutine(
                    itemsToClean,
                    dataDir,
                    packageName,
                    externalCacheDir,
                    externalCacheDirs,
                    codeCacheDir,
                ).invoke(this)
            }
            // The chosen items are removed from the scan manager right away, not after the
            // deletion coroutine finishes.
            JunkScanManager.removeItems(selectedItems)

            // The next screen gets the byte count chosen, not bytes actually freed.
            val intent = Intent(this, CleanActivity::class.java)
            intent.putExtra("INTENT_VALUE", selectedSize)
            intent.putExtra("INTENT_TITLE", getString(R.string.junk_clean))
            intent.putExtra("INTENT_DESC", getString(R.string.cleanning))
            intent.putExtra("INTENT_TYPE", 1)
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.logEvent("JunkClan\u9875\u9762\u5c55\u793a")
        // An open permission dialog is refreshed on every resume, such as after returning from a
        // settings screen.
        permissionDialog?.refreshPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity so scan callbacks stop reaching it once it is destroyed.
        JunkScanManager.removeListener(this)
    }

    companion object {
        @JvmStatic
        fun clearJunk(activity: JunkCleanActivity) = activity.startScanOrShowResult()
    }

}
