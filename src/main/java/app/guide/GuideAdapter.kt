/*
 * Feeds a RecyclerView that mixes three kinds of rows, chosen by the class of each entry in
 * dataList: result rows (ResultDataBean), guide cards (GuideMole) and one ad slot for everything
 * else. getItemViewType maps each entry to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. Guide cards log a show event when bound and, on a button
 * tap, open a feature screen, log a click and then pass the tap to itemListener. The ad row does
 * not own an ad: it passes its container to the shared ResultAdManager.adController.
 */
package app.guide

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.app_manager.AppManagerActivity
import absolutely.kotlin.clean.battery.SaveBatteryActivity
import absolutely.kotlin.clean.boost.BoostActivity
import absolutely.kotlin.clean.clean.deep.DeepCleanActivity
import absolutely.kotlin.clean.clean.junk.JunkCleanActivity
import absolutely.kotlin.clean.cpu.TallaRixActivity
import absolutely.kotlin.clean.fileManager.activity.FileManagerActivity
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity
import app.ad.config.SizeFormatter
import app.analytics.AnalyticsHelper
import app.applock.data.AppLockDataManager
import app.applock.data.LockSettings
import app.clean.prefs.GuideMole
import app.device.ItemClickListener
import app.model.result.ResultDataBean
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

class GuideAdapter(
    var context: Context,
    var dataList: List<Any?>,
    onItemListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as the constructor listener but is a nullable var, so it can be cleared later; the
     * click handler checks it before every call.
     */
    var itemListener: ItemClickListener? = onItemListener
    /**
     * Fallback type: any entry that is neither ResultDataBean nor GuideMole, null included, maps
     * to 0 and gets the ad layout.
     */
    var adViewType: Int = 0
    val guideViewType: Int = 1 //引导界面
    val resultViewType: Int = 2 //结果界面

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only the ad and result types are matched here; guideViewType (1), and any other value,
        // falls through to the guide layout.
        if (viewType == adViewType) {
            val adView: View = LayoutInflater.from(context).inflate(R.layout.layout_ad_item, parent, false)
            return AdViewHolder(adView)
        } else if (viewType == resultViewType) {
            val resultView: View = LayoutInflater.from(context).inflate(R.layout.layout_result_item, parent, false)
            return ResultViewHolder(resultView)
        } else {
            val item: View = LayoutInflater.from(context).inflate(R.layout.layout_guid_item, parent, false)
            return GuideViewHolder(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // If the controller has no loaded ad yet, nothing is bound, so the ad row's container
        // stays empty.
        if (holder is AdViewHolder) {
            if (ResultAdManager.adController?.loadedAd != null) {
                // Marks the shared ad state and hands this row's FrameLayout to the controller's
                // callback before showLoadedAd runs, so the controller receives this row's
                // container before it is asked to show the ad.
                ResultAdManager.altLayout = true
                ResultAdManager.adController?.callback?.container = holder.adContainer
                ResultAdManager.adLoaded = true
                val adController = ResultAdManager.adController
                if (adController?.loadedAd != null) {
                    adController.showLoadedAd()
                }
            }
        } else if (holder is ResultViewHolder) {
            // The cast holds because getItemViewType returned resultViewType only for a
            // ResultDataBean at this index.
            val resultDataBean: ResultDataBean = dataList.get(position) as ResultDataBean
            // The length is measured on the raw string, HTML tags included. A long value such as a
            // sentence gets 16dip text and hides the description; a short one like "85" gets 28dip
            // and shows it. INVISIBLE keeps the description's space, so the row height does not
            // change.
            if (resultDataBean.resValue.length > 20) {
                holder.valueView.setText(Html.fromHtml(resultDataBean.resValue))

                holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                holder.descView.setVisibility(View.INVISIBLE)
            } else {
                holder.valueView.setText(Html.fromHtml(resultDataBean.resValue))

                holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
                holder.descView.setVisibility(View.VISIBLE)
            }
            // Whatever branch ran, the value, unit and description texts are all set here from the
            // bean, while the branch above decides only size and visibility.
            holder.valueView.setText(Html.fromHtml(resultDataBean.resValue))
            holder.unitView.setText(resultDataBean.resUnit)
            holder.descView.setText(resultDataBean.resDes)
        } else if (holder is GuideViewHolder) {
            // Each case below sets icon, title and button label and logs a show event with a label
            // of its own. The when has no else, so an unknown type leaves the recycled views with
            // whatever a previous bind put there and logs nothing.
            val item: GuideMole = dataList.get(position) as GuideMole
            when (item.type) {
                "junk_clean" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_clean)
                    holder.titleView.setText(context.getString(R.string.guid_clean))
                    holder.actionButton.setText(context.getString(R.string.clean))
                    AnalyticsHelper.logResultGuideShow(context, "清理")
                }
                "cup_cool" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_junk_cooler)
                    holder.titleView.setText(context.getString(R.string.guide_cooler))
                    holder.actionButton.setText(context.getString(R.string.cooling_downing))
                    AnalyticsHelper.logResultGuideShow(context, "CPU降温")
                }
                "boost" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_boost)
                    holder.titleView.setText(context.getString(R.string.guide_boost))
                    holder.actionButton.setText(context.getString(R.string.boost_now))
                    AnalyticsHelper.logResultGuideShow(context, "加速")
                }
                "battery" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_battery)
                    // The map is keyed by localized feature names; the !! calls throw if either
                    // the foreground or the background key is missing. With 3 foreground and 5
                    // background apps, 8 is formatted into guide_battery.
                    val listGrouped = SizeFormatter.getGroupedApps(context)
                    // Html.fromHtml lets the formatted string carry markup around the count.
                    holder.titleView.setText(
                        Html.fromHtml(
                            context.getString(
                                R.string.guide_battery,
                                listGrouped.get(context.getString(R.string.feature_name_foreground))!!.size + listGrouped.get(context.getString(R.string.feature_name_background))!!.size
                            )
                        )
                    )
                    holder.actionButton.setText(context.getString(R.string.save))
                    AnalyticsHelper.logResultGuideShow(context, "省电")
                }
                "deep_clean" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_deepclean)
                    holder.titleView.setText(context.getString(R.string.guide_deepclean))
                    holder.actionButton.setText(context.getString(R.string.deep_clean))
                    AnalyticsHelper.logResultGuideShow(context, "深度清理")
                }
                "app_manager" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_appmanager)
                    holder.titleView.setText(context.getString(R.string.guide_appmanager))
                    holder.actionButton.setText(context.getString(R.string.manager_snow))
                    AnalyticsHelper.logResultGuideShow(context, "App Manager")
                }
                "notify" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_messagekill)
                    holder.titleView.setText(context.getString(R.string.notification_clean))
                    holder.actionButton.setText(context.getString(R.string.get_now))
                    AnalyticsHelper.logResultGuideShow(context, "通知清理")
                }
                "APPLock" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_applock)
                    // The title is formatted with the current number of entries in
                    // AppLockDataManager.lockedApps and read at bind time, so it shows the count
                    // as of the last bind.
                    holder.titleView.setText(
                        Html.fromHtml(
                            context.getString(
                                R.string.guide_snow,
                                AppLockDataManager.lockedApps.size
                            )
                        )
                    )
                    holder.actionButton.setText(context.getString(R.string.get_now))
                    AnalyticsHelper.logResultGuideShow(context, "App Lock")
                }
                "file_manager" -> {
                    holder.iconView.setImageResource(R.mipmap.guide_filemanager)
                    holder.titleView.setText(context.getString(R.string.guide_filemanager))
                    holder.actionButton.setText(context.getString(R.string.manager_now))
                    AnalyticsHelper.logResultGuideShow(context, "文件管理")
                }
            }
            // The lambda captures item and position from this bind, and a new listener replaces
            // the old one each time a holder is rebound. Each type either starts an Activity from
            // context or, for APPLock, defers to LockSettings, then logs a click with the same
            // label used for the show event.
            holder.actionButton.setOnClickListener(View.OnClickListener { v: View? ->
                when (item.type) {
                    "junk_clean" -> {
                        val junkCleanIntent: Intent = Intent(context, JunkCleanActivity::class.java)
                        context.startActivity(junkCleanIntent)
                        AnalyticsHelper.logResultGuideClick(context, "清理")
                    }
                    "cup_cool" -> {
                        val intent: Intent = Intent(context, TallaRixActivity::class.java)
                        context.startActivity(intent)
                        AnalyticsHelper.logResultGuideClick(context, "CPU降温")
                    }
                    "boost" -> {
                        val boostIntent: Intent = Intent(context, BoostActivity::class.java)
                        context.startActivity(boostIntent)
                        AnalyticsHelper.logResultGuideClick(context, "加速")
                    }
                    "battery" -> {
                        val saveBatteryIntent: Intent = Intent(context, SaveBatteryActivity::class.java)
                        context.startActivity(saveBatteryIntent)
                        AnalyticsHelper.logResultGuideClick(context, "省电")
                    }
                    "deep_clean" -> {
                        val deepCleanIntent: Intent = Intent(context, DeepCleanActivity::class.java)
                        context.startActivity(deepCleanIntent)
                        AnalyticsHelper.logResultGuideClick(context, "深度清理")
                    }
                    "app_manager" -> {
                        val appManagerIntent: Intent = Intent(context, AppManagerActivity::class.java)
                        context.startActivity(appManagerIntent)
                        AnalyticsHelper.logResultGuideClick(context, "App Manager")
                    }
                    "notify" -> {
                        val appMessageStartIntent: Intent = Intent(context, MessagePermissionActivity::class.java)
                        context.startActivity(appMessageStartIntent)
                        AnalyticsHelper.logResultGuideClick(context, "通知清理")
                    }
                    "APPLock" -> {
                        // Unlike the other cases, no Intent is built here; LockSettings decides
                        // what to open.
                        LockSettings.INSTANCE.openLockOrSetup(context)
                        AnalyticsHelper.logResultGuideClick(context, "App Lock")
                    }
                    "file_manager" -> {
                        val fileManagerIntent: Intent = Intent(context, FileManagerActivity::class.java)
                        context.startActivity(fileManagerIntent)
                        AnalyticsHelper.logResultGuideClick(context, "文件管理")
                    }
                }

                // The outer listener runs after the navigation and the log, and also runs for a
                // type the when did not match. Since this row is a guide card,
                // getItemViewType(position) normally gives guideViewType.
                if (itemListener != null) {
                    itemListener!!.onItemClick(position, getItemViewType(position), item)
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Order matters only for readability: the two classes are checked first and anything else,
        // null too, falls to adViewType.
        if (dataList.get(position) is ResultDataBean) {
            return resultViewType
        } else if (dataList.get(position) is GuideMole) {
            return guideViewType
        } else {
            return adViewType
        }
    }

    override fun getItemCount(): Int {
        // dataList is read on every call, so the count always follows the current list reference.
        return dataList.size
    }

    /**
     * Views are looked up once when a row is inflated and reused each time the holder is rebound.
     */
    class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView = itemView.findViewById(R.id.iv_guide_icon)
        var titleView: TextView = itemView.findViewById(R.id.tv_guide_desc)
        var actionButton: AppCompatButton = itemView.findViewById(R.id.btn_guide_go)
    }

    class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var valueView: TextView = itemView.findViewById(R.id.tv_guide_result_value)
        var unitView: TextView = itemView.findViewById(R.id.tv_guide_result_unit)
        var descView: TextView = itemView.findViewById(R.id.tv_guide_result_desc)
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The only view the ad row exposes; onBindViewHolder passes it to the ad controller's
         * callback.
         */
        var adContainer: FrameLayout = itemView.findViewById(R.id.ad_content)
    }
}
