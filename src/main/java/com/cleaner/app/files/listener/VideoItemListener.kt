/*
 * Passes taps and check changes from the video list to VediosActivity and keeps its map of
 * selected items, keyed by list position.
 */
package com.cleaner.app.files.listener

import absolutely.kotlin.clean.fileManager.activity.VediosActivity
import app.file.list.FileItemListener
import app.storage.bean.MediaFileBean

class VideoItemListener(val activity: VediosActivity) : FileItemListener {
    override fun onItemClick(position: Int, type: Int, o: Any) = VediosActivity.handleFileClick(activity, o as MediaFileBean)

    override fun onItemSelected(position: Int, type: Int, o: Any) {
        val item = o as MediaFileBean
        // Checking row 3 stores its fingerprint under 3 and unchecking removes 3, so checking a
        // row twice only overwrites that key.
        if (item.checked) activity.selectedFileMap[position] = item.fingerprint else activity.selectedFileMap.remove(position)
        VediosActivity.refreshUi(activity)
    }
}
