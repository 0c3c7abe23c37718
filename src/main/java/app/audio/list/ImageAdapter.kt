/*
 * Shows MediaFileBean images as grid cells, loading each thumbnail with Glide from the item's
 * fingerprint path and showing its checked flag. The cells do not handle taps themselves. Each
 * bind gives the cell and its check box an ItemClickListener that carries code 0 or 1, the
 * position and the item, and passes them to the shared FileItemListener.
 */
package app.audio.list

import absolutely.kotlin.clean.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.file.list.FileItemListener
import app.storage.bean.MediaFileBean
import com.bumptech.glide.Glide
import unnamed.ItemClickListener

/** Image grid cells: a thumbnail and a check box, with the row and check taps of AudioListAdapter. */
class ImageAdapter(
    val context: Context,
    val fileList: MutableList<MediaFileBean>,
    val itemListener: FileItemListener
) : RecyclerView.Adapter<ImageAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false))

    override fun getItemCount() = fileList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = fileList[position]
        // The same placeholder is shown while loading and when loading fails. centerCrop makes the
        // image fill the cell.
        Glide.with(context).load(file.fingerprint).placeholder(R.drawable.thumb_placeholder)
            .error(R.drawable.thumb_placeholder).centerCrop().into(holder.icon)
        // Set on every bind, because a recycled holder keeps the check state of the item it showed
        // before.
        holder.checkBox.isChecked = file.checked
        holder.itemView.setOnClickListener(ItemClickListener(0, position, itemListener, file))
        holder.checkBox.setOnClickListener(ItemClickListener(1, position, itemListener, file))
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_choose)
    }
}
