/*
 * Handles the confirm click of the audio delete dialog: it walks the activity's selectedFiles map
 * and deletes each path from disk. When a plain file cannot be deleted, it removes the matching
 * MediaStore audio row instead. Handled entries are dropped from the map through its key iterator,
 * so the selection shrinks in place. After the loop it reloads the activity's list, refreshes the
 * selection state and shows a toast with the freed size and the selected count. The dialog is
 * dismissed both at the end and when any step throws.
 */
package app.fileManager.dialog

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.fileManager.activity.AudiosActivity
import android.app.Dialog
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.junk.clean.FileCleaner
import app.device.ToastUtils
import app.ad.config.SizeFormatter
import java.io.File

class AudioDeleteListener(
    private val activity: AudiosActivity,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // Removing through this key iterator, not through the map itself, is what lets entries
            // leave the map while the loop is still running.
            val selected = activity.selectedFiles.keys.iterator()
            var deletedSize = 0L
            // Taken before the loop, so the toast reports how many items were selected, not how
            // many were actually deleted.
            val totalCount = activity.selectedFiles.size

            while (selected.hasNext()) {
                var isSuccess = true
                // Each key is turned into an Int through its string form to look up the value,
                // which is cast to the path String.
                val path = activity.selectedFiles[selected.next().toString().toInt()] as String
                val file = File(path)
                // Read before the delete, since File.length returns 0 once the file is gone.
                deletedSize += file.length()

                if (file.isDirectory) {
                    isSuccess = FileCleaner.instance.deleteRecursively(file)
                } else {
                    // If the filesystem refuses the delete, the row with this _data path is
                    // removed from the external audio table. The internal table is cleared only
                    // when that removed at least one row.
                    if (!file.delete()) {
                        val f = MyApp.instance.contentResolver.delete(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            "_data=?", arrayOf(file.path)
                        )
                        if (f > 0) {
                            MyApp.instance.contentResolver.delete(
                                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                                "_data=?", arrayOf(file.path)
                            )
                        }
                    }
                }
                // Only the directory branch can set this to false, so a plain file always leaves
                // the selection.
                if (isSuccess) {
                    selected.remove()
                }

            }

            // The list is reloaded before the adapter is notified, so the redraw shows the files
            // that remain.
            activity.loadFiles()
            activity.adapter.notifyDataSetChanged()
            AudiosActivity.refreshSelection(activity)
            ToastUtils.showSizeToast(
                activity,
                activity.getString(
                    R.string.text_cleaned_up_size,
                    SizeFormatter.formatSize(activity, deletedSize)
                ),
                activity.getString(R.string.file_cleaned, totalCount),
                Toast.LENGTH_SHORT
            )
            dialog.dismiss()
        } catch (e: Exception) {
            dialog.dismiss()
            e.printStackTrace()
        }
    }
}
