/*
 * Shows image folders in a RecyclerView and forwards row taps to the screen through the listener.
 * onBindViewHolder reads the bean at each position from the shared categories list, fills the
 * recycled Holder views and loads the cover with Glide. The list is read directly, so changes to
 * it show up only after the adapter is notified.
 */
package app.file.list.adapter

import absolutely.kotlin.clean.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.file.list.FileItemListener
import app.storage.bean.ImageCategoryBean
import com.bumptech.glide.Glide
import java.io.File

/** Image folders: the first image as cover, the folder name and its image count. A tap reports onItemClick. */
class ImageCategoryAdapter(
    val context: Context,
    val categories: ArrayList<ImageCategoryBean>,
    val itemListener: FileItemListener
) : RecyclerView.Adapter<ImageCategoryAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_image_category, parent, false))

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        // Only the last segment of the folder path is shown, so "/sdcard/DCIM/Camera" shows
        // "Camera".
        holder.name.text = File(category.fileName).name
        // A folder holding three images shows "(3)".
        holder.count.text = "(" + category.files.size + ")"
        if (category.files.isNotEmpty()) {
            // The first file's fingerprint is the load source, and the placeholder shows both
            // while loading and when loading fails.
            Glide.with(context).load(category.files[0].fingerprint).placeholder(R.drawable.thumb_placeholder)
                .error(R.drawable.thumb_placeholder).centerCrop().into(holder.icon)
        }
        // The position is the one captured at bind time, the type code is always 0, and the whole
        // bean is passed on.
        holder.itemView.setOnClickListener { itemListener.onItemClick(position, 0, category) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val count: TextView = itemView.findViewById(R.id.tv_file_number)
    }
}
