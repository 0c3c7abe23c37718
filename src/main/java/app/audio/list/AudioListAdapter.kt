/*
 * Shows a list of MediaFileBean entries as rows with name, formatted size, the fingerprint string
 * as path, a check box and an icon chosen from the file name's extension. onCreateViewHolder
 * inflates the row layout, AudioViewHolder looks its five views up once, and onBindViewHolder
 * fills them for each position. Row and check box clicks both go to a new AudioItemClickListener
 * that carries a code, the position, this adapter and the bean.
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
import app.storage.bean.MediaFileBean
import app.clean.filter.FileTypes
import app.ad.config.SizeFormatter
import unnamed.AudioItemClickListener
import java.io.File

class AudioListAdapter(
    val context: Context,
    val fileList: List<MediaFileBean>,
    val itemListener: FileItemListener
) : RecyclerView.Adapter<AudioListAdapter.AudioViewHolder>() {
    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        val file = fileList[position]
        holder.name.text =  file.fileName
        holder.fileSize.text = SizeFormatter.format(
            context,
            file.size
        )
        holder.filePath.text = file.fingerprint
        holder.checkBox.isChecked = file.checked
        // A listener is built on every bind, so it always holds the current position and bean.
        // Code 0 is used for the row, 1 for the check box.
        holder.itemView.setOnClickListener(AudioItemClickListener(0, position, this, file))
        holder.checkBox.setOnClickListener(AudioItemClickListener(1, position, this, file))

        // The extension runs from the last dot: "clip.final.mp3" gives ".mp3". With no dot, the
        // index stays 0 and the full name is matched.
        var dot = file.fileName.lastIndexOf(".")
        if (dot < 0) {
            dot = 0
        }
        val fileType = file.fileName.substring(dot)
        // The extension keeps its dot and its case, so the FileTypes sets must hold that exact
        // form. The sets are tried in order, so an extension found in two sets takes the first
        // matching branch.
        if (FileTypes.documentTypes.contains(fileType)) {

            holder.icon.setImageResource(R.drawable.drawable_4)
        } else if (FileTypes.audioTypes.contains(fileType)) {

            holder.icon.setImageResource(R.drawable.drawable_1)
        } else if (FileTypes.imageTypes.contains(fileType)) {

            // The fingerprint string is what Glide loads as the image path.
            val path = file.fingerprint
            // load a preview of the file at path into the icon
            holder.icon.scaleType = ImageView.ScaleType.CENTER_CROP
            // The default options go on the RequestManager for this context, not on this single
            // request. frame(1000L) asks for the frame at 1000 microseconds when the source is a
            // video.
            val requestManager = com.bumptech.glide.Glide.with(context)
            requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().frame(1000L).centerCrop().placeholder(2131099924).error(2131099924))
            val builder = requestManager.asDrawable()
            builder.load(path)
            builder.into(holder.icon)
        } else if (FileTypes.videoTypes.contains(fileType)) {

            holder.icon.setImageResource(R.drawable.drawable_6)
        } else if (FileTypes.apkTypes.contains(fileType)) {
            // The preview is only requested when the file exists. If it does not, this branch sets
            // nothing on the icon.
            val apkFile = File(file.fingerprint)
            if (apkFile.exists()){
                // load a preview of the file into the icon
                val requestManager = com.bumptech.glide.Glide.with(context)
                requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().frame(1000L).centerCrop().placeholder(2131099924).error(2131099924))
                val builder = requestManager.asDrawable()
                builder.load(apkFile)
                // centerCrop is set on the request as well as in the defaults.
                builder.centerCrop().into(holder.icon)
            }
        } else {
            // Unknown extensions get the same image as document types.
            holder.icon.setImageResource(R.drawable.drawable_4)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout parameters resolve.
        return AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_list, parent, false))
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val filePath: TextView = itemView.findViewById(R.id.tv_file_path)
        val fileSize: TextView = itemView.findViewById(R.id.tv_file_size)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_choose)

    }
}
