/*
 * Connects image list rows to ImagesActivity. A tap opens the bean, and a check-box change updates
 * the activity's selection map, keyed by row position, before the selection is refreshed.
 */
package app.fileManager.dialog

import absolutely.kotlin.clean.fileManager.activity.ImagesActivity
import app.file.list.FileItemListener
import app.storage.bean.MediaFileBean

class ImageItemListener(val activity: ImagesActivity) : FileItemListener {
    override fun onItemClick(position: Int, type: Int, o: Any) = ImagesActivity.openItem(activity, o as MediaFileBean)

    override fun onItemSelected(position: Int, type: Int, o: Any) {
        val item = o as MediaFileBean
        // A checked bean stores its fingerprint under its row position, and an unchecked one drops
        // that position.
        if (item.checked) activity.selectedFiles[position] = item.fingerprint else activity.selectedFiles.remove(position)
        ImagesActivity.refreshSelection(activity)
    }
}
