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

/**
 * On click, deletes every selected file, drops each handled entry from activity.selectedFiles,
 * refreshes the list fragments, shows a toast with the freed size and the count, then dismisses
 * the dialog.
 */
class DeleteFilesClickListener(
    val activity: NewFilesActivity,
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            var junkSize = 0L
            // The count is taken before the loop, so the toast reports how many were selected, not
            // how many were actually removed.
            var speedUpSize = activity.selectedFiles.size
            // Entries are removed through this iterator, not through the map, so the walk stays
            // valid while items drop out.
            val iterator: MutableIterator<*> =
                activity.selectedFiles.keys.iterator()

            while (iterator.hasNext()) {
                var ok = true
                val select: Int = (iterator.next().toString()).toInt()
                val group: MediaFileBean? =
                    activity.selectedFiles.get(select)
                // A null bean or a non-String fingerprint throws here. The catch then stops the
                // loop, so later files are left untouched and the dialog stays open.
                val path = group?.fingerprint as String
                val apfile = File(path)
                // The size is read before deleting, because length() returns 0 once the file is
                // gone. For a directory it does not sum the contents.
                val itemSize = apfile.length()
                junkSize += itemSize
                if (apfile.isDirectory) {
                    ok = FileCleaner.instance.deleteRecursively(apfile)
                } else if (!apfile.delete()) {
                    // If the file cannot be deleted, the MediaStore file row whose DATA equals
                    // the path is deleted instead. The internal volume is tried only after the
                    // external one removed a row.
                    val fileUri = MediaStore.Files.getContentUri("external")
                    val delCount: Int = MyApp.startMainService().contentResolver.delete(
                            fileUri, MediaStore.Video.Media.DATA + "= ?",
                            arrayOf(apfile.path)
                        )
                    if (delCount > 0) {
                        val imgUri =
                            MediaStore.Files.getContentUri("internal")
                        MyApp.startMainService().contentResolver.delete(imgUri,
                            MediaStore.Video.Media.DATA + "= ?",
                            arrayOf(apfile.path)
                        )
                    }
                }
                // Only the directory branch changes ok, so a plain file always leaves the
                // selection.
                if (ok) {
                    iterator.remove()
                }
            }

            // Every fragment must be a FileFragment. Any other type throws, and the catch
            // skips the toast and the dismiss.
            for (fragment in activity.fragments) {
                (fragment as FileFragment).refreshList(activity.selectedFiles)
            }

            activity.updateDeleteButton()
            // message with the total size of the deleted files
            val speedUpString =
                activity.getString(2131493371, SizeFormatter.format(activity, junkSize))
            val accelerateString = activity.getString(R.string.file_cleaned, speedUpSize)
            ToastUtils.showSizeToast(activity, speedUpString, accelerateString, Toast.LENGTH_SHORT)

            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
