/*
 * Connects internal storage rows to InternalActivity. A tap opens the entry, and a check-box
 * change records or removes the entry's path under its row position, then refreshes the selection.
 */
package app.fileManager.dialog

import absolutely.kotlin.clean.fileManager.activity.InternalActivity
import app.file.list.FileItemListener
import app.storage.bean.StorageFileBean

/** The internal storage browser's rows. */
class InternalItemListener(val activity: InternalActivity) : FileItemListener {
    override fun onItemClick(position: Int, type: Int, o: Any) = InternalActivity.openEntry(activity, o as StorageFileBean)

    override fun onItemSelected(position: Int, type: Int, o: Any) {
        val entry = o as StorageFileBean
        if (entry.checked) activity.selectedFiles[position] = entry.path else activity.selectedFiles.remove(position)
        InternalActivity.refreshSelection(activity)
    }
}
