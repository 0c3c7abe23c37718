/*
 * Drives a lock list with three row kinds: a header that states the current safety level and
 * count, category titles, and checkable app rows. Unknown view types get an invisible placeholder.
 * A tap on an app row goes through toggleItem, which flips the bean, adjusts checkedCount,
 * refreshes the header through updateHeader, saves the lock list through AppLockDataManager, and
 * then tells the listener. The header's bean and TextViews are captured only when that row is
 * bound. Header updates made before then only record the count.
 */
package app.ad.level

import absolutely.kotlin.clean.R
import app.safety.SafetyItem as CategoryLockBean
import app.safety.SafetySettings as HeaderLockBean
import app.applock.data.AppLockDataManager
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

class LockListAdapter(val mContext: Context, val list: List<AppBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These three are filled only by binding the header row and stay null until then.
     */
    private var headerBean: HeaderLockBean? = null
    private var headerTitle: TextView? = null
    private var countView: TextView? = null
    private var listener: OnLockListChangedListener? = null
    /**
     * Public field; its value is what the header shows each time it binds.
     */
    @JvmField var checkedCount = 0

    /**
     * 顶行：安全等级说明与计数
     */

    inner class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var noteAView: TextView = itemView.findViewById(R.id.tv_note_a)
        var noteBView: TextView = itemView.findViewById(R.id.tv_note_b)
    }

    /**
     * 分类行
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    /**
     * 一行应用
     */
    inner class CheckItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.tv_name)
        var iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        var checkBox: CheckBox = itemView.findViewById(R.id.cb_choose)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun updateHeader(checkedCount: Int) {
        headerBean?.let {

            // The level is checked in this order. A count equal to
            // AppLockDataManager.lockedApps.size gives SAFETY, otherwise zero gives DANGER,
            // otherwise WARNING. With 5 locked apps, a count of 5 gives SAFETY, 3 gives WARNING
            // and 0 gives DANGER. With 0 locked apps, a count of 0 gives SAFETY because the first
            // test wins.
            if (checkedCount == AppLockDataManager.lockedApps.size) {
                it.setLevel(HeaderLockBean.Level.SAFETY)
            } else if (checkedCount == 0) {
                it.setLevel(HeaderLockBean.Level.DANGER)
            } else {
                it.setLevel(HeaderLockBean.Level.WARNING)
            }
        }

        /**
         * Stored even when no header is bound, so a later header bind shows this value.
         */
        this.checkedCount = checkedCount
        /**
         * found_apps is a format string that takes the count as its argument.
         */
        countView?.text = mContext.getString(R.string.found_apps, checkedCount)

        /**
         * Colour and title follow whichever level the bean now holds. With no bound header the
         * level is null, so the else branch returns here.
         */
        when (headerBean?.level) {
            HeaderLockBean.Level.SAFETY -> {
                headerTitle?.setTextColor(mContext.resources.getColor(R.color.b_primary_blue))
                headerTitle?.setText(R.string.safety_apps_level)
            }
            HeaderLockBean.Level.WARNING -> {
                headerTitle?.setTextColor(mContext.resources.getColor(R.color.b_primary_yellow))
                headerTitle?.setText(R.string.warning_apps_level)
            }
            HeaderLockBean.Level.DANGER -> {
                headerTitle?.setTextColor(mContext.resources.getColor(R.color.b_primary_red))
                headerTitle?.setText(R.string.danger_apps_level)
            }
            else -> {
                return
            }

        }
    }

    /**
     * The bean is changed first, then the row is rebound with notifyItemChanged, and only then are
     * the count and header touched.
     */
    fun toggleItem(item: AppBean, position: Int) {
        item.setSelected(!item.checked)
        notifyItemChanged(position)
        // The count moves only when isSelected reports true after setSelected. Then a checked item
        // adds one and an unchecked item subtracts one; for example, 2 becomes 3 when an app is
        // checked.
        if (item.isSelected) {
            if (item.checked) {
                checkedCount++
            } else {
                checkedCount--
            }
            updateHeader(checkedCount)
        }

        // The list is saved on every toggle, whether or not the count changed, and before the
        // listener hears about it.
        AppLockDataManager.saveLockList()

        listener?.onListChanged(item, position)
    }

    fun setListener(listener: OnLockListChangedListener) {
        this.listener = listener
    }

    abstract class OnLockListChangedListener {
        /**
         * Receives the toggled bean and its bind-time position after the save.
         */
        abstract fun onListChanged(item: AppBean, position: Int)
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {

        val item = list[position]

        // Category beans are tested before header beans, and every other item becomes an app row
        // of type 1.
        return when (item) {
            is CategoryLockBean -> 2
            is HeaderLockBean -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val temp: View

        // Both -1 and any value not listed below yield a plain View set to GONE, wrapped in an
        // EmptyViewHolder.
        when (viewType) {

            -1 -> {
                temp = View(mContext)
                temp.visibility = View.GONE
                return EmptyViewHolder(temp)
            }

            0 -> {
                temp = LayoutInflater.from(mContext).inflate(R.layout.item_lock_header, parent, false)
                return NoteViewHolder(temp)
            }

            1 -> {
                temp = LayoutInflater.from(mContext).inflate(R.layout.item_lock_app_in, parent, false)
                return CheckItemViewHolder(temp)
            }

            2 -> {
                temp = LayoutInflater.from(mContext).inflate(R.layout.item_categoty, parent, false)
                return CategoryViewHolder(temp)
            }
            else -> {
                temp = View(mContext)
                temp.visibility = View.GONE
                return EmptyViewHolder(temp)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (holder) {
            is NoteViewHolder -> {
                // Binding the header captures its bean and views, then redraws the header from the
                // stored checkedCount.
                headerBean = item as HeaderLockBean
                headerTitle = holder.noteAView
                countView = holder.noteBView

                updateHeader(checkedCount)
            }
            is CheckItemViewHolder -> {
                holder.nameView.text = item.appName
                holder.checkBox.isChecked = item.checked
                Glide.with(mContext).load(SizeFormatter.getAppIcon(mContext, item.packageName)).into(holder.iconView)

                holder.checkBox.isChecked = item.checked

                // Row and box clicks both go through toggleItem with the bind-time position.
                // toggleItem rebinds this row, so the box is reset from the bean.
                holder.itemView.setOnClickListener {
                    toggleItem(item, position)
                }

                holder.checkBox.setOnClickListener {
                    toggleItem(item, position)
                }
            }
            is CategoryViewHolder -> {
                // The cast is needed because list holds AppBean; the title comes from the category
                // bean's name.
                item as CategoryLockBean
                holder.nameView.text = item.name
            }
        }
    }
}
