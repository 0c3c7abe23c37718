/*
 * Binds StorageFileBean entries into file list rows that show the name, the modification time, a
 * bracketed kind for selectable entries, an icon and a check box. The icon is fixed for documents,
 * audio and video. Images get a Glide preview, and an APK is loaded from its file only when the
 * file still exists. Taps on the row and the box are wrapped in ItemClickListener objects with
 * codes 0 and 1, and the adapter itself is passed as their listener.
 */
package app.audio.list

import absolutely.kotlin.clean.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.file.list.FileItemListener
import app.storage.bean.StorageFileBean
import app.clean.filter.FileTypes
import unnamed.ItemClickListener
import java.io.File
import java.text.SimpleDateFormat

/**
 * Binds StorageFileBean rows. Selectable entries are drawn as folders with their kind in brackets,
 * and others get an icon chosen by extension.
 */
class StorageFileAdapter(
    val context: Context,
    val fileList: List<StorageFileBean>,
    val itemListener: FileItemListener
) : RecyclerView.Adapter<StorageFileAdapter.FileViewHolder>() {
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = fileList[position]
        holder.name.text =  file.fileName
        // SimpleDateFormat without a locale uses the default locale and time zone. A new formatter
        // is made on every bind.
        holder.createTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(file.modifiedTime)


        // Folder rows never go through the extension lookup below.
        if (file.selectable) {
            holder.fileNumber.text = "(" + file.kind + ")"
            holder.icon.setImageResource(R.drawable.ic_icon_folder)
        } else {
            // The extension starts at the last dot, so "song.mp3" gives ".mp3" and "a.tar.gz"
            // gives ".gz". A name without a dot keeps dot at 0, so the whole name is compared.
            var dot = file.fileName.lastIndexOf(".")
            if (dot < 0) {
                dot = 0
            }
            // The comparison is case-sensitive and includes the dot. "PHOTO.JPG" gives ".JPG",
            // which matches only if a set holds that exact text.
            val fileType = file.fileName.substring(dot)
            // The sets are checked in this order and the first match wins. A name matching none
            // gets the document icon.
            if (FileTypes.documentTypes.contains(fileType)) {

                holder.icon.setImageResource(R.drawable.drawable_4)
            } else if (FileTypes.audioTypes.contains(fileType)) {

                holder.icon.setImageResource(R.drawable.drawable_1)
            } else if (FileTypes.imageTypes.contains(fileType)) {

                // Images get a live preview instead of a fixed icon, and CENTER_CROP is set on the
                // view so the preview fills it.
                val path = file.path
                // load a preview of the file at path into the icon
                holder.icon.scaleType = ImageView.ScaleType.CENTER_CROP
                val requestManager = com.bumptech.glide.Glide.with(context)
                // The options become defaults of the RequestManager returned for this context, and
                // the request built next uses them. frame(1000L) picks the frame at 1000
                // microseconds when the source is a video. The same resource serves as placeholder
                // and error image.
                requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().frame(1000L).centerCrop().placeholder(2131099924).error(2131099924))
                val builder = requestManager.asDrawable()
                builder.load(path)
                // Nothing loads until into attaches the request to the view. Glide then cancels
                // any earlier request still pending on that recycled view.
                builder.into(holder.icon)
            } else if (FileTypes.videoTypes.contains(fileType)) {

                holder.icon.setImageResource(R.drawable.drawable_6)
            } else if (FileTypes.apkTypes.contains(fileType)) {
                val apkFile = File(file.path)
                // Nothing is loaded for an apk that no longer exists on disk.
                if (apkFile.exists()){
                    // load a preview of the file into the icon
                    val requestManager = com.bumptech.glide.Glide.with(context)
                    // Same defaults as the image branch; here the model is a File instead of a
                    // path string.
                    requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().frame(1000L).centerCrop().placeholder(2131099924).error(2131099924))
                    val builder = requestManager.asDrawable()
                    builder.load(apkFile)
                    builder.centerCrop().into(holder.icon)
                }
            } else {
                holder.icon.setImageResource(R.drawable.drawable_4)
            }
            // Clears the bracketed count that a reused folder row may still show.
            holder.fileNumber.text = ""
        }
        // Set on both branches because holders are recycled and may carry an old state.
        if (file.checked) {
            holder.checkBox.isChecked = true
        } else {
            holder.checkBox.isChecked = false
        }
        // Code 0 marks a row tap and 1 a checkbox tap. The position is fixed at bind time.
        holder.itemView.setOnClickListener(ItemClickListener(0, position, this, file))
        holder.checkBox.setOnClickListener(ItemClickListener(1, position, this, file))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's own parameters are applied.
        return FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false))
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    /**
     * The views are looked up once, when the holder is created. The item_file_list layout must
     * contain all five ids, with these view types.
     */
    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val createTime: TextView = itemView.findViewById(R.id.tv_create_time)
        val fileNumber: TextView = itemView.findViewById(R.id.tv_file_number)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_choose)

    }
}
