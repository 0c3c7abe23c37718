/*
 * Shows scan results as sections keyed by ItemType, ordered by the map's key order through
 * getKeyAt. Headers show a spinning scan icon until isSelectMode is set, then an open toggle, the
 * section size and a three-state check icon. A row tap flips CleanItem.checked and
 * refreshGroupState derives the section state. A header tap sets the section state and
 * setGroupChecked copies it down to the items. Each check change ends with notifyDataSetChanged
 * and listener.onComplete.
 */
package app.clean.deep.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ad.config.SizeFormatter
import app.clean.filter.FileTypes
import app.clean.task.CleanCallback
import app.storage.bean.CheckState
import app.ui.adapter.SectionedAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File

class JunkListAdapter(
    val context: Context,
    val deepList: Map<ItemType, DeepSection>,
    val listener: CleanCallback?
) : SectionedAdapter() {

    /**
     * While false, header binding only starts the scan animation and installs no click listeners;
     * when true, it adds the open toggle and the check listener.
     */
    var isSelectMode = false

    /**
     * Shared by the header and row listeners; a big-file section or item is checked only from the
     * callback's onConfirm.
     */
    var confirmDialog =
        DeleteDialog(this.context)

    /**
     * If any item in the section differs from the one just changed, the section becomes
     * CHECK_PART; otherwise all items match it. For example, [true, false, true] after a change to
     * true gives CHECK_PART, and [true, true] gives CHECK_ALL. An item whose type has no section
     * is ignored.
     */
    fun refreshGroupState(item: CleanItem) {
        val group = deepList[item.type] ?: return
        if (group.items.any { it.checked != item.checked }) {
            group.setCheck(CheckState.CHECK_PART)
            return
        }
        group.setCheck(if (item.checked) CheckState.CHECK_ALL else CheckState.UN_CHECK)
    }

    /**
     * setCheck must run before setGroupChecked, because setGroupChecked reads group.check to
     * decide what to write into the items.
     */
    fun checkAllGroup(group: DeepSection) {
        group.setCheck(CheckState.CHECK_ALL)
        setGroupChecked(group)
        notifyDataSetChanged()
        listener?.onComplete()
    }

    override fun getSectionCount(): Int = deepList.size

    /**
     * The !! holds for any position in range, since getKeyAt takes the key from this same map.
     */
    override fun getChildCount(position: Int): Int =
        deepList[getKeyAt(position)]!!.items.size

    /**
     * Returns the section's open flag, which the select-mode header click flips.
     */
    override fun isSectionHeader(position: Int): Boolean = deepList[getKeyAt(position)]!!.open

    override fun onCreateChildViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder =
        ChildHolder(LayoutInflater.from(context).inflate(R.layout.item_junk_file, parent, false))

    override fun onCreateHeaderViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder =
        HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_file_head, parent, false))

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getKeyAt(position)
        val group = deepList[type] ?: return
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_name).setText(group.nameResId)
        if (!isSelectMode) {
            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(group.iconResId)
            itemView.findViewById<ImageView>(R.id.ivScan)
                .startAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_rotate))
        } else {
            // Tapping the header body toggles whether the section is open and rebinds every row.
            val checkListener = View.OnClickListener {
                group.open = !group.open
                notifyDataSetChanged()
            }
            itemView.setOnClickListener(checkListener)
            itemView.findViewById<ImageView>(R.id.ivScan)
                .setOnClickListener(GroupCheckListener(group, type))
            // The same close icon is turned upside down while the section is open.
            itemView.findViewById<ImageView>(R.id.ivIcon).apply {
                rotationX = if (group.open) 180f else 0f
            }.setImageResource(R.mipmap.icon_selectmode_close)
            // Stops the rotation started in scanning mode, because this ImageView now shows the
            // check state.
            itemView.findViewById<ImageView>(R.id.ivScan).clearAnimation()
            itemView.findViewById<TextView>(R.id.tv_size).text =
                SizeFormatter.format(context,group.size)
            // CHECK_PART gets the half-selected icon; any value other than CHECK_ALL or CHECK_PART
            // shows unselected.
            val imgRes: Int = when (group.check) {
                CheckState.CHECK_ALL -> R.mipmap.scanned_select_s
                CheckState.CHECK_PART -> R.mipmap.scanned_select_h
                else -> R.mipmap.scanned_unselect_s
            }
            itemView.findViewById<ImageView>(R.id.ivScan).setImageResource(imgRes)
        }
    }

    /**
     * Builds a fresh key array on each call and indexes it in iteration order. For a map made by
     * mapOf with LOG, APK, BIG, position 2 gives BIG. A position past the last key throws.
     */
    fun getKeyAt(position: Int): ItemType =
        deepList.keys.toTypedArray()[position]

    /**
     * Handles the header check icon for one section; key is used only to recognise the big-file
     * section.
     */
    inner class GroupCheckListener(
        private val group: DeepSection,
        private val key: ItemType
    ) : View.OnClickListener
    {
        inner class GroupConfirmCallback : ChooseDialogListener {
            override fun onConfirm() {
                checkAllGroup(group)
            }
        }

        // A fully checked section is cleared at once. Any other state, CHECK_PART included,
        // becomes CHECK_ALL: directly for most sections, and only after confirmation for BIG.
        override fun onClick(v: View) {
            when {
                group.check == CheckState.CHECK_ALL -> {
                    group.setCheck(CheckState.UN_CHECK)
                    setGroupChecked(group)
                    notifyDataSetChanged()
                    listener?.onComplete()
                }
                key == ItemType.BIG -> {
                    confirmDialog.showDialog(null, GroupConfirmCallback())
                }
                else -> checkAllGroup(group)
            }
        }
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, section: Int, position: Int) {
        val item = deepList[getKeyAt(section)]?.items?.get(position) ?: return

        val itemView = holder.itemView
        when (item) {
            is ApkItem -> {
                // A null or empty path leaves drawable null. Pointing both source dirs at the
                // archive lets loadIcon read the icon from the APK file. Any exception, including
                // the !! on missing package info, also gives null.
                val drawable: Drawable? = item.apkPath?.takeUnless(TextUtils::isEmpty)?.let {
                    try {
                        val apkInfo = context.packageManager.getPackageArchiveInfo(it, 1)!!
                        apkInfo.applicationInfo.apply {
                            sourceDir = it
                            publicSourceDir = it
                        }.loadIcon(context.packageManager)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // The APK placeholder shows while Glide loads; the extracted drawable is also used
                // as the error image.
                Glide.with(context).load(drawable).placeholder(R.mipmap.icon_apk).error(drawable)
                    .into(itemView.findViewById<ImageView>(R.id.ivIcon))
            }
            is LogItem -> itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.ic_clean_junk_file)
            is BigFileItem -> {
                val path = item.bigPath
                val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)

                try {
                    // Everything from the first dot of the file name is kept, so
                    // "/sdcard/clip.mp4" gives ".mp4". With no dot, indexOf is -1, maxOf makes it
                    // 0, and the full name is compared.
                    val fileName = File(path).name
                    val subFileName = fileName.substring(maxOf(fileName.indexOf("."), 0))
                    // The first set that contains the suffix wins, so a suffix listed in UNKNOWN
                    // never reaches the later checks.
                    when {
                        subFileName in FileTypes.UNKNOWN -> iconView.setImageResource(R.mipmap.ic_cleanlist_big_file)
                        subFileName in FileTypes.IMAGE -> iconView.setImageResource(R.mipmap.ic_cleanlist_image)
                        // GIF and PHOTO suffixes load the file itself as a center-cropped
                        // thumbnail, with a placeholder shown while loading and on error.
                        subFileName in FileTypes.GIF -> Glide.with(context)
                            .applyDefaultRequestOptions(
                                RequestOptions().frame(1000L).centerCrop()
                                    .placeholder(R.mipmap.ic_file_place).error(R.mipmap.ic_file_place)
                            ).load(path).into(iconView)

                        subFileName in FileTypes.DOCUMENT -> iconView.setImageResource(R.mipmap.ic_cleanlist_document)
                        subFileName in FileTypes.PHOTO -> {
                            val file = File(path)
                            if (file.exists()) Glide.with(context)
                                .applyDefaultRequestOptions(
                                    RequestOptions().frame(1000L).centerCrop()
                                        .placeholder(R.mipmap.ic_file_place).error(R.mipmap.ic_file_place)
                                ).load(file).centerCrop().into(iconView)
                        }
                        else -> iconView.setImageResource(R.mipmap.ic_cleanlist_big_file)
                    }
                } catch (e: Exception) {
                    // An exception raised while parsing the name or starting a load falls back to
                    // the generic big-file icon.
                    iconView.setImageResource(R.mipmap.ic_cleanlist_big_file)
                }
            }
        }
        itemView.findViewById<TextView>(R.id.tv_name).text = item.getName()
        itemView.findViewById<ImageView>(R.id.ivScan)
            .setImageResource(if (item.checked) R.mipmap.scanned_select_s else R.mipmap.scanned_unselect_s)
        itemView.findViewById<TextView>(R.id.tv_size).text =
            SizeFormatter.format(context,item.size)
        itemView.setOnClickListener(ItemCheckListener(item, holder))
    }

    /**
     * Only CHECK_ALL checks the items, so UN_CHECK and CHECK_PART both clear them.
     */
    fun setGroupChecked(group: DeepSection) {
        val newState = group.check == CheckState.CHECK_ALL
        for (item in group.items) {
            item.checked = newState
        }
    }

    /**
     * Updates this row's icon at once, then refreshGroupState fixes the header state and
     * notifyDataSetChanged rebinds everything.
     */
    fun toggleItem(item: CleanItem, holder: RecyclerView.ViewHolder) {
        item.checked = !item.checked
        holder.itemView.findViewById<ImageView>(R.id.ivScan)
            .setImageResource(if (item.checked) R.mipmap.scanned_select_s else R.mipmap.scanned_unselect_s)
        refreshGroupState(item)
        notifyDataSetChanged()
        listener?.onComplete()
    }

    inner class ItemCheckListener(
        private val item: CleanItem,
        private val holder: RecyclerView.ViewHolder) : View.OnClickListener
    {
        inner class ConfirmCallback : ChooseDialogListener {
            override fun onConfirm() {
                toggleItem(item, holder)
            }
        }

        override fun onClick(v: View) {
            when {
                // Unchecking never asks for confirmation; the effect matches toggleItem on a
                // checked item.
                item.checked -> {
                    item.checked = !item.checked
                    holder.itemView.findViewById<ImageView>(R.id.ivScan)
                        .setImageResource(if (item.checked) R.mipmap.scanned_select_s else R.mipmap.scanned_unselect_s)
                    refreshGroupState(item)
                    notifyDataSetChanged()
                    listener?.onComplete()
                }
                // Checking a big file waits for the dialog, and ConfirmCallback toggles it.
                item is BigFileItem -> {
                    confirmDialog.showDialog(item, ConfirmCallback())
                }
                else -> toggleItem(item, holder)
            }
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ChildHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
