/*
 * Deletes the paths in the activity's selectedFileMap, whose values are path strings, when the
 * dialog's button is clicked. It then reloads the activity's files, redraws its adapter, refreshes
 * the UI and shows a size-and-count toast before dismissing. Keys are removed as their entries are
 * handled. Unlike the general file dialog, a failure here still dismisses the dialog.
 */
package app.fileManager.dialog

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.fileManager.activity.VediosActivity
import android.app.Dialog
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.junk.clean.FileCleaner
import app.device.ToastUtils
import app.ad.config.SizeFormatter
import java.io.File

class DeleteVideosClickListener(
    val activity: VediosActivity,
    val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            val select: MutableSet<*> = activity.selectedFileMap.keys
            val iterator = select.iterator()
            var deletedSize = 0L
            // The count is taken before removals, so the toast shows the number selected.
            var totalCount = activity.selectedFileMap.size
            while (iterator.hasNext()) {
                var ok = true
                val s = iterator.next().toString()
                // The value must be a String. A null or other type throws and ends the loop.
                val path = activity.selectedFileMap.get(s.toInt()) as String
                val file = File(path)
                val itemSize = file.length()
                deletedSize += itemSize
                if (file.isDirectory) {
                    ok = FileCleaner.instance.deleteRecursively(file)
                } else {
                    if (!file.delete()) {
                        // The fallback only matches rows in the video tables. The internal table
                        // is tried only after the external one removed a row.
                        val externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        val count: Int = MyApp.instance().contentResolver.delete(
                            externalUri, MediaStore.Video.Media.DATA + "= ?",
                                arrayOf(file.path))
                        if (count > 0) {
                            val internalUri =
                                MediaStore.Video.Media.INTERNAL_CONTENT_URI
                            MyApp.instance().contentResolver.delete(internalUri,MediaStore.Video.Media.DATA + "= ?",
                                    arrayOf(file.path))
                        }
                    }
                }
                if (ok) {
                    // Only a directory that fails to delete keeps its key. Plain files are removed
                    // from the map whatever the outcome.
                    iterator.remove()
                }
            }
            // The files are reloaded before the adapter is notified, so it redraws from the new
            // data.
            activity.loadFiles();
            activity.adapter.notifyDataSetChanged()
            VediosActivity.refreshUi(activity)

            // message with the total size of the deleted files
            var sizeText =
                activity.getString(2131493371, SizeFormatter.format(activity, deletedSize))
            var countText = activity.getString(R.string.file_cleaned, totalCount)
            ToastUtils.showSizeToast(activity, sizeText, countText, Toast.LENGTH_SHORT)

            dialog.dismiss()

        } catch (e: java.lang.Exception) {
            // On failure the dialog still closes, but no toast is shown, even when some files were
            // already deleted.
            dialog.dismiss()
            e.printStackTrace()

        }

    }
}
