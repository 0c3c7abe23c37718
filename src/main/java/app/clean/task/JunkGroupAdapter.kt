/*
 * Shows junk scan results as a sectioned list, with one section per JunkType key in sections and
 * one child row per JunkItem. Section positions map to keys through the map's iteration order, and
 * every count, header bind and child bind looks its section up that way. In check mode, taps on
 * headers and rows change shared state in the JunkSection and JunkItem objects, redraw the whole
 * list and call the listener's onComplete. Header taps push the section state down to the
 * children, and child taps recompute the header state.
 */
package app.clean.task

import absolutely.kotlin.clean.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.SizeFormatter
import app.junk.JunkSection
import app.junk.JunkType
import app.storage.bean.CheckState
import app.ui.adapter.SectionedAdapter
import com.bumptech.glide.Glide

/**
 * 垃圾信息板块
 */
class JunkGroupAdapter(
    private val context: Context,
    private val sections: Map<JunkType, JunkSection?>,
    private val listener: CleanCallback?
) : SectionedAdapter() {
    /**
     * While false, headers show their section icon and a spinning ivScan and take no clicks;
     * changing it does not redraw the list by itself.
     */
    var checkMode: Boolean = false

    /**
     * CHECK_ALL selects every child, while UN_CHECK or CHECK_PART clears every child, so call it
     * only once the section check is final.
     */
    private fun setGroupChildrenChecked(section: JunkSection) {
        val all = section.check == CheckState.CHECK_ALL
        section.items.forEach { it.selected = all }
    }

    override fun getSectionCount(): Int {
        return sections.size
    }

    /**
     * Every key in sections must map to a non-null section, or the !! throws.
     */
    override fun getChildCount(section: Int): Int {
        // Every key in sections must map to a non-null section, or this throws.
        return sections[getGroupKey(section)]!!.items.size
    }

    /**
     * Answers with the section's open flag, so a header tap that flips open changes this result on
     * the next notifyDataSetChanged.
     */
    override fun isSectionHeader(section: Int): Boolean {
        return sections[getGroupKey(section)]!!.open
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false))
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_child, parent, false))
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, section: Int) {
        val section = sections[getGroupKey(section)]
        if (section != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setText(section.nameResId)
            // Outside check mode the method returns before any click listener is set, so headers
            // bound then stay inert until they are rebound in check mode.
            if (!checkMode) {
                holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(section.iconResId)
                holder.itemView.findViewById<ImageView>(R.id.ivScan)
                    .startAnimation(AnimationUtils.loadAnimation(context, R.anim.junk_rotate_anim))
                return
            }
            holder.itemView.setOnClickListener {
                section.open = !section.open
                notifyDataSetChanged()
            }
            holder.itemView.findViewById<ImageView>(R.id.ivScan).setOnClickListener {
                // Any state other than CHECK_ALL, including CHECK_PART, becomes CHECK_ALL, and
                // CHECK_ALL becomes UN_CHECK; the children are then forced to match before the
                // redraw.
                section.check = if (section.check != CheckState.CHECK_ALL) CheckState.CHECK_ALL else CheckState.UN_CHECK
                setGroupChildrenChecked(section)
                notifyDataSetChanged()
                listener?.onComplete()
            }
            holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.icon_advance)
            // The advance icon is flipped 180 degrees about the X axis while the section is open.
            holder.itemView.findViewById<ImageView>(R.id.ivIcon).rotationX = if (section.open) 180f else 0f
            // A recycled holder may still carry the rotation started by an earlier bind outside
            // check mode, so it is cleared here.
            holder.itemView.findViewById<ImageView>(R.id.ivScan).clearAnimation()
            holder.itemView.findViewById<TextView>(R.id.tv_size).text = SizeFormatter.format(context, section.size)
            holder.itemView.findViewById<ImageView>(R.id.ivScan).setImageResource(when (section.check) {
                CheckState.CHECK_PART -> R.drawable.check_part
                CheckState.CHECK_ALL -> R.drawable.check_choose
                else -> R.drawable.check_not_choose
            })
        }
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, section: Int, position: Int) {
        val junkItem = sections[getGroupKey(section)]?.items?.get(position)
        if (junkItem != null) {
            when (junkItem.type) {
                JunkType.SYSTEM_CACHE, JunkType.CACHE -> {
                    val pkgName = junkItem.pkgName
                    if (pkgName != null) {
                        Glide.with(context)
                            .load(SizeFormatter.getIconPath(context, pkgName))
                            .into(holder.itemView.findViewById<ImageView>(R.id.ivIcon))
                    }
                }
                JunkType.COMMON ->
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.file)
                JunkType.RESIDUAL ->
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.icon_log)
                else -> {}
            }
            // A count of zero shows the item's name instead.
            if (junkItem.count == 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = junkItem.name
            } else {
                // A non-zero count is passed to setText as a string resource id, not shown as a
                // number.
                holder.itemView.findViewById<TextView>(R.id.tv_name).setText(junkItem.count!!)
            }
            holder.itemView.findViewById<ImageView>(R.id.ivScan).setImageResource(if (junkItem.selected) R.drawable.check_choose else R.drawable.check_not_choose)
            holder.itemView.findViewById<TextView>(R.id.tv_size).text = SizeFormatter.format(context, junkItem.size)
            holder.itemView.setOnClickListener {
                junkItem.selected = !junkItem.selected
                holder.itemView.findViewById<ImageView>(R.id.ivScan).setImageResource(if (junkItem.selected) R.drawable.check_choose else R.drawable.check_not_choose)
                // The parent is found by the item's own type, so the item must sit in the section
                // keyed by that type for the header to update.
                val parentSection = sections[junkItem.type]
                if (parentSection != null) {
                    // If any sibling now differs from this item, the section is partial; otherwise
                    // all match it. For example, with three items and two selected, selecting the
                    // third makes all three true, so the section becomes CHECK_ALL.
                    if (parentSection.items.any { it.selected != junkItem.selected }) {
                        parentSection.check = CheckState.CHECK_PART
                    } else {
                        parentSection.check = if (junkItem.selected) CheckState.CHECK_ALL else CheckState.UN_CHECK
                    }
                }
                // The whole list is redrawn so the header shows the recomputed section state.
                notifyDataSetChanged()
                listener?.onComplete()
            }
        }
    }

    fun getGroupId(section: Int): Long {
        return section.toLong()
    }

    private fun getGroupKey(section: Int): JunkType {
        // Copies the keys on each call, so each lookup costs time in proportion to the number of
        // sections; an index at or past sections.size throws IndexOutOfBoundsException.
        return ArrayList(sections.keys)[section]
    }

    private class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
