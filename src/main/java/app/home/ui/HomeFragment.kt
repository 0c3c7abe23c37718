/*
 * Home screen fragment that shows storage use, RAM use, battery-draining apps and junk size, all
 * refreshed in onResume. As a ScanListener it receives JunkScanManager callbacks, stores the
 * latest size in junkSizeValue and draws it only while isPageVisible. needsJunkScan is set on view
 * creation and in the recently-cleaned and no-permission states; onResume consumes it to start one
 * scan plus a one-second count-up animation. Three persisted timestamps decide whether each card
 * shows a done state, within five minutes, or live figures.
 */
package app.home.ui

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.main.ui.HomeBigCircle
import absolutely.kotlin.clean.result.ResultActivity
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ad.config.SizeFormatter
import app.device.PreferenceDelegate
import app.device.ScreenUtils
import app.device.hasStoragePermission
import app.device.hasUsageStatsPermission
import app.junk.JunkScanManager
import app.junk.JunkSection
import app.junk.JunkType
import app.junk.ScanListener
import app.ui.base.LanguageFragment
import unnamed.HomeCardClickListener
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class HomeFragment : LanguageFragment(), ScanListener {

    /**
     * When false, scan callbacks only store the size and leave the views untouched.
     */
    var isPageVisible = false
    /**
     * onResume consumes this flag. When true, the next resume with permissions and no recent clean
     * starts a scan; it is cleared before that scan starts.
     */
    var needsJunkScan = false

    /**
     * Holds the latest size from onTypeSize or onTotalSize. HomeAnimUpdateListener multiplies it
     * by animation progress.
     */
    var junkSizeValue = 0L

    /**
     * Millisecond timestamps persisted through PreferenceDelegate with a default of 0; onResume
     * compares them with the current time.
     */
    var lastBoostTime by PreferenceDelegate(MyApp.instance, "key_last_boost_time", 0L)

    var lastBatteryTime by PreferenceDelegate(MyApp.instance, "key_last_battery_clean_time", 0L)

    var lastJunkTime by PreferenceDelegate(MyApp.instance, "last_junk_clean_all_time", 0L)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each card gets a HomeCardClickListener with its own index, from 0 to 3, and this
        // fragment.
        requireView().findViewById<ConstraintLayout>(R.id.clBatterySaver)
            .setOnClickListener(HomeCardClickListener(0, this))
        requireView().findViewById<ConstraintLayout>(R.id.clMemoryBoost)
            .setOnClickListener(HomeCardClickListener(1, this))
        requireView().findViewById<CardView>(R.id.clJunkClean)
            .setOnClickListener(HomeCardClickListener(2, this))
        requireView().findViewById<HomeBigCircle>(R.id.homeBigCircle)
            .setOnClickListener(HomeCardClickListener(3, this))

        // Screens under 635 dp tall get tighter padding: 16 dp above the function container, and 6
        // dp above and below the battery and boost cards.
        val screenHeight = ScreenUtils.pxToDp(ScreenUtils.getScreenHeight().toFloat())
        if (screenHeight < 635) {//适配小屏
            requireView().findViewById<ConstraintLayout>(R.id.function_container).setPadding(
                0, ScreenUtils.dpToPx(16f),
                0, 0
            )
            requireView().findViewById<ConstraintLayout>(R.id.clBatterySaver).setPadding(
                0, ScreenUtils.dpToPx(6f),
                0, ScreenUtils.dpToPx(6f)
            )
            requireView().findViewById<ConstraintLayout>(R.id.clMemoryBoost).setPadding(
                0, ScreenUtils.dpToPx(6f),
                0, ScreenUtils.dpToPx(6f)
            )
        }

        // Lets the first onResume after the view exists start a junk scan.
        needsJunkScan = true
    }

    /**
     * Each per-type size overwrites junkSizeValue. Until onTotalSize arrives, the stored value is
     * the last type reported, not a sum.
     */
    override fun onTypeSize(
        sectionType: JunkType,
        size: Long
    ) {
        junkSizeValue = size

        if (isPageVisible) updateJunkSize(size)
    }

    override fun onSectionsLoaded(sections: MutableMap<JunkType, JunkSection>) {

    }

    override fun onTotalSize(size: Long) {
        junkSizeValue = size

        if (isPageVisible) updateJunkSize(size)
    }

    override fun onPathScanned(path: String) {

    }

    override fun onResume() {
        super.onResume()

        // 可用存储空间大小
        val freeStatFs = StatFs(Environment.getDataDirectory().path)
        val freeSize = freeStatFs.blockSizeLong * freeStatFs.availableBlocksLong
        // 设备总磁盘容量大小
        val totalStatFs = StatFs(Environment.getDataDirectory().path)
        val totalSize = totalStatFs.blockSizeLong * totalStatFs.blockCountLong
        // 可用存储空间大小占存储总容量百分比
        val result = freeSize / totalSize.toFloat()
        // With 32 GB free of 128 GB, value is 25. tvPercent then shows the used part, "75", and
        // the circle's progress gets the free 25.
        val value = result * 100f
        requireView().findViewById<TextView>(R.id.tvPercent).text =
            (100f - value).toInt().toString()
        requireView().findViewById<absolutely.kotlin.clean.main.ui.HomeBigCircle>(R.id.homeBigCircle).progress = value
        // The ring animation shows when the last junk clean is over 24 hours old, including when
        // none was recorded (0).
        requireView().findViewById<absolutely.kotlin.clean.main.ui.HomeBigCircle>(R.id.homeBigCircle).showRingAnim =
            System.currentTimeMillis() - lastJunkTime > 24 * 60 * 60 * 1000

        // A zero boost time only sets the default color and leaves the RAM texts as the layout has
        // them. Within five minutes of a boost, the percentage is hidden and the boosted text is
        // shown.
        if (lastBoostTime == 0L) {
            requireView().findViewById<TextView>(R.id.tvRamUsedValue)
                .setTextColor(
                    MyApp.instance.resources.getColor(R.color.tv_title_default)
                )
        } else {
            requireView().findViewById<TextView>(R.id.tvRamUsedValue)
                .setTextColor(
                    MyApp.instance.resources.getColor(R.color.tv_title_normal)
                )
            if (System.currentTimeMillis() - lastBoostTime < 5 * 60 * 1000) {
                requireView().findViewById<TextView>(R.id.tvRamUsedValue).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvRamUsed)
                    .setText(R.string.ram_boosted)
            } else {
                val context = MyApp.instance
                val memType = Context.ACTIVITY_SERVICE
                val am: ActivityManager = context.getSystemService(memType) as ActivityManager
                val outInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
                am.getMemoryInfo(outInfo)
                val freeMem: Long = outInfo.availMem
                var totalMem = 0L
                try {
                    // The first line of /proc/meminfo is split on whitespace, and its second
                    // token, in kB, is scaled by 1024. "MemTotal: 4000000 kB" gives 4,096,000,000
                    // bytes.
                    val fileReader: FileReader = FileReader("/proc/meminfo")
                    val bufferedReader: BufferedReader = BufferedReader(fileReader, 8192)
                    totalMem = bufferedReader.readLine().split("\\s+".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1].toInt().toLong() * 1024
                    bufferedReader.close()
                } catch (e: IOException) {
                }
                // The used percentage is truncated: 1 GiB available of 4 GiB total gives 100 - 25,
                // shown as "75%".
                val boostValue = (100f - freeMem / totalMem.toFloat() * 100f).toInt().toString() + "%"
                requireView().findViewById<TextView>(R.id.tvRamUsedValue).text = boostValue
                requireView().findViewById<TextView>(R.id.tvRamUsedValue).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvRamUsed).setText(R.string.ram_used)
            }
        }

        // When visible, shows the manager's current total at once, before this method starts any
        // new scan.
        if (isPageVisible) updateJunkSize(JunkScanManager.getTotalSize())

        // Within five minutes of a battery clean the card shows the saved text; otherwise it
        // counts the apps in both lists.
        if (System.currentTimeMillis() - lastBatteryTime < 5 * 60 * 1000) {
            requireView().findViewById<TextView>(R.id.tvAppBattery).setText(R.string.battery_saved)
        } else {
            val map = SizeFormatter.getAppInfoMap(activity!!)
            // Both keys must be present in the map, because the non-null assertions throw
            // otherwise. The sum fills the HTML string.
            val size = map[getString(R.string.power_intensive_apps)]!!.size +
                    map[getString(R.string.battery_sipper_sys)]!!.size
            requireView().findViewById<TextView>(R.id.tvAppBattery).text =
                Html.fromHtml(
                    resources.getString(R.string.apps_gobbling_battery, size)
                )
        }

        // The junk card is only updated while the fragment has an activity.
        val ctx = activity
        if (ctx != null) {
            if (ctx.hasStoragePermission() && ctx.hasUsageStatsPermission()) {
                // After a recent clean the card shows the cleaned state. needsJunkScan is set so a
                // resume after the five-minute window rescans. JunkScanManager is cleared and the
                // method returns early, which skips the end-color animation below.
                if (System.currentTimeMillis() - lastJunkTime < 5 * 60 * 1000) {
                    needsJunkScan = true

                    requireView().findViewById<absolutely.kotlin.clean.base.view.GradientBgView>(R.id.gradientBg).animateColors(
                        requireView().findViewById<absolutely.kotlin.clean.base.view.GradientBgView>(R.id.gradientBg).startTopColor,
                        requireView().findViewById<absolutely.kotlin.clean.base.view.GradientBgView>(R.id.gradientBg).startBottomColor
                    )

                    requireView().findViewById<TextView>(R.id.tvJunkCleanNum).textSize = 20f
                    requireView().findViewById<TextView>(R.id.tvMB).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvJunkCleanNum).setText(R.string.cleaned)
                    requireView().findViewById<TextView>(R.id.tvJunkCleanStatus)
                        .setText(R.string.no_junk_to_clear)
                    requireView().findViewById<ImageView>(R.id.ivJunkClean)
                        .setImageResource(R.drawable.ic_junk_circle_clean)

                    JunkScanManager.clear()
                    return
                } else {
                    if (needsJunkScan) {
                        // Cleared first, so later resumes take the early return below until
                        // something sets the flag again.
                        needsJunkScan = false

                        requireView().findViewById<TextView>(R.id.tvJunkCleanNum).textSize = 28f
                        requireView().findViewById<TextView>(R.id.tvMB).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvJunkCleanStatus).text =
                            getString(R.string.cleared)

                        JunkScanManager.startScan(ctx, this)

                        // A one-second animator from 0 to 1. HomeAnimUpdateListener shows
                        // junkSizeValue times progress, so the number counts up toward the latest
                        // reported size; JunkCleanAnimListener also receives its events.
                        val animator = ValueAnimator.ofFloat(0f, 1f)
                            .setDuration(1000)
                        animator.addUpdateListener(HomeAnimUpdateListener(this))
                        animator.addListener(JunkCleanAnimListener(this))
                        animator.start()
                    } else {
                        // A scan has already run: nothing changes and the end-color animation is
                        // skipped.
                        return
                    }
                }
            } else {
                // Without both permissions the prompt is shown. needsJunkScan stays set, so a
                // later resume can start a scan once both are granted.
                needsJunkScan = true

                requireView().findViewById<TextView>(R.id.tvJunkCleanNum)
                    .setText(R.string.cleared)
                requireView().findViewById<TextView>(R.id.tvJunkCleanNum).textSize = 20f
                requireView().findViewById<TextView>(R.id.tvMB).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvJunkCleanStatus)
                    .setText(R.string.enable_permission_to_clean)
                requireView().findViewById<ImageView>(R.id.ivJunkClean)
                    .setImageResource(R.drawable.ic_junk_clean)
            }

            // Reached only after a scan was just started or when permissions are missing.
            requireView().findViewById<absolutely.kotlin.clean.base.view.GradientBgView>(R.id.gradientBg)
                .animateToEndColors()
        }
    }

    /**
     * Looks the id up in the current view on every call; returns null when no view exists.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    /**
     * 刷新垃圾大小显示
     */
    fun updateJunkSize(size: Long) {
        // Skipped when the fragment has no activity or the activity is finishing.
        // SizeFormatter.format produces one string that is split into the number and unit texts.
        activity?.let {
            if (!it.isFinishing) {
                it.apply {
                    val scanSize = SizeFormatter.format(this, size)
                    requireView().findViewById<TextView>(R.id.tvJunkCleanNum).text =
                        SizeFormatter.formatValue(scanSize)
                    requireView().findViewById<TextView>(R.id.tvMB).text =
                        SizeFormatter.formatUnit(scanSize)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 页面与页面进行跳转
     */
    fun openResultPage() {
        // CLEAR_TOP closes activities above an existing ResultActivity in the task, and
        // NO_ANIMATION suppresses the transition. The extras carry the title, value, description
        // and type 1.
        val intent = Intent()
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.setClass(requireContext(), ResultActivity::class.java)
        intent.putExtra("result_title", getString(R.string.junk_clean))
        intent.putExtra("result_value", getString(R.string.junk_cleaned))
        intent.putExtra("result_desc", getString(R.string.junk_clean_desc))
        intent.putExtra("result_type", 1)
        startActivity(intent)
    }
}
