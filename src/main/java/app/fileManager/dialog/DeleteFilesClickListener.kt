/*
 * Deletes every file in the activity's selectedFiles map when the dialog's button is clicked. It
 * then refreshes each fragment and the delete button, shows a toast with the summed size and the
 * selection count, and dismisses the dialog. Entries are removed from the map while iterating, so
 * the fragments receive only what remains. Any exception is printed and stops the work, leaving
 * the dialog open.
 */
package app.fileManager.dialog

import absolutely.kotlin.clean.MyApp
import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.fileManager.activity.NewFilesActivity
import android.app.Dialog
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import absolutely.kotlin.clean.fileManager.FileFragment
import app.junk.clean.FileCleaner
import app.storage.bean.MediaFileBean
import app.device.ToastUtils
import app.ad.config.SizeFormatter
import java.io.File

class DeleteFilesClickListener(
    val activity: NewFilesActivity,
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            var deletedSize = 0L
            // The count is read before any removal, so the toast reports how many were selected,
            // not how many went. Example: 3 selected and 1 folder fails, and the toast still says
            // 3.
            var totalCount = activity.selectedFiles.size
            val iterator: MutableIterator<*> =
                activity.selectedFiles.keys.iterator()

            while (iterator.hasNext()) {
                var ok = true
                // Keys are turned into Int through their text. A key that is not an integer throws
                // here, and entries already handled stay removed.
                val select: Int = (iterator.next().toString()).toInt()
                val bean: MediaFileBean? =
                    activity.selectedFiles.get(select)
                // A missing bean or fingerprint makes this cast throw, which ends the loop.
                val path = bean?.fingerprint as String
                val file = File(path)
                // The size is read before deleting and is added even if the delete fails. For a
                // directory this is File.length of the directory entry itself, not the total of
                // its contents.
                val itemSize = file.length()
                deletedSize += itemSize
                if (file.isDirectory) {
                    ok = FileCleaner.instance.deleteRecursively(file)
                } else if (!file.delete()) {
                    // If the file cannot be deleted, the MediaStore file row whose DATA equals
                    // the path is deleted instead. The internal volume is tried only after the
                    // external one removed a row.
                    val externalUri = MediaStore.Files.getContentUri("external")
                    val delCount: Int = MyApp.instance().contentResolver.delete(
                            externalUri, MediaStore.Video.Media.DATA + "= ?",
                            arrayOf(file.path)
                        )
                    if (delCount > 0) {
                        val internalUri =
                            MediaStore.Files.getContentUri("internal")
                        MyApp.instance().contentResolver.delete(internalUri,
                            MediaStore.Video.Media.DATA + "= ?",
                            arrayOf(file.path)
                        )
                    }
                }
                if (ok) {
                    // ok only turns false for a directory. So a plain file leaves the map even
                    // when both the delete and the MediaStore fallback fail.
                    iterator.remove()
                }
            }

            // Every fragment must be a FileFragment. Any other type throws, and the catch
            // skips the toast and the dismiss.
            for (fragment in activity.fragments) {
                (fragment as FileFragment).refreshList(activity.selectedFiles)
            }

            // The button is updated after the fragments have refreshed from the reduced map.
            activity.updateDeleteButton()
            // message with the total size of the deleted files
            val sizeText =
                activity.getString(2131493371, SizeFormatter.format(activity, deletedSize))
            val countText = activity.getString(R.string.file_cleaned, totalCount)
            ToastUtils.showSizeToast(activity, sizeText, countText, Toast.LENGTH_SHORT)

            // The dialog is dismissed only when every step above succeeded.
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
