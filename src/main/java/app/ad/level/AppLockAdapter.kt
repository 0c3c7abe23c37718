/*
 * Shows a lock-selection list in a RecyclerView. Any entry that is a HeaderLockBean becomes a
 * header row with a level icon, and every other AppBean becomes a checkable app row.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. When the header binds, its ImageView is kept in headerIcon so
 * updateHeaderIcon can swap the icon later from outside. Toggles on app rows flip the bean and are
 * reported through checkListener.
 */
package app.ad.level

import absolutely.kotlin.clean.R
import app.safety.SafetySettings as HeaderLockBean
import app.storage.bean.AppBean
import app.ad.config.SizeFormatter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * 应用锁选择列表：顶行显示安全等级图标，其余每行一个可勾选的应用
 */
class AppLockAdapter(val mContext: Context, val list: List<AppBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only when a header row is bound, so it stays null until then. It keeps pointing at the
     * last header view that was bound.
     */
    var headerIcon: ImageView? = null

    /**
     * 根据 HeaderLockBean 的安全等级更新顶部图标
     */
    fun updateHeaderIcon(headerBean: HeaderLockBean) {
            // Guard for calls made before any header row has been bound; such calls change
            // nothing.
            if (headerIcon == null) {
                return
            }
            when (headerBean.level) {
                HeaderLockBean.Level.SAFETY -> {
                    headerIcon!!.setImageResource(R.drawable.ic_success_fill)
                }

                HeaderLockBean.Level.WARNING -> {
                    headerIcon!!.setImageResource(R.drawable.ic_appression)
                }

                HeaderLockBean.Level.DANGER -> {
                    headerIcon!!.setImageResource(R.drawable.ic_report)
                }

                else -> {
                    // Any other level leaves the current icon as it is.
                    return
                }
            }

    }

    /**
     * 一行应用
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.tv_name)
        var iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        var checkBox: CheckBox = itemView.findViewById(R.id.cb_choose)

    }

    /**
     * 顶行
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var lockIcon: ImageView = itemView.findViewById(R.id.iv_lock)
    }

    /**
     * Callers subclass this and assign it to checkListener to hear about toggles.
     */
    abstract class OnItemCheckedListener {

        abstract fun onItemCheckedChanged(pos: Int, isChecked: Boolean)

    }

    /**
     * Optional; toggles still change the bean when no listener is set.
     */
    @JvmField var checkListener: OnItemCheckedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder

        // Type 1 is the header; every other value, including 2, inflates an app row.
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_lock_head, parent, false)
                viewHolder = HeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_lock_app, parent, false)
                viewHolder = ItemViewHolder(view)
            }
        }

        return viewHolder
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {

        // Header beans map to 1 and everything else to 2, matching the branches in
        // onCreateViewHolder.
        return when (list[position]) {
            is HeaderLockBean -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = list[position]

        when (holder) {
            is HeaderViewHolder -> {
                item as HeaderLockBean
                // Remembered so that later updateHeaderIcon calls reach this row's icon.
                headerIcon = holder.lockIcon
                updateHeaderIcon(item)
            }
            is ItemViewHolder -> {
                holder.nameView.text = item.appName
                // Rebinding resets the box from the bean, because a recycled holder still shows
                // the previous row's state.
                holder.checkBox.isChecked = item.checked
                Glide.with(mContext).load(SizeFormatter.getAppIcon(mContext, item.packageName)).into(holder.iconView)
                // Clicking the row or the box flips item.checked through setSelected, forces the
                // box to the new value, and reports the bind-time position with the new state. For
                // a box click, the widget's own toggle is overwritten with the bean's value, so
                // the model and the view stay in step.
                holder.itemView.setOnClickListener {
                    item.setSelected(!item.checked)
                    holder.checkBox.isChecked = item.checked
                    checkListener?.onItemCheckedChanged(position, item.checked)
                }
                holder.checkBox.setOnClickListener {
                    item.setSelected(!item.checked)
                    holder.checkBox.isChecked = item.checked
                    checkListener?.onItemCheckedChanged(position, item.checked)
                }
            }
        }


    }
}
