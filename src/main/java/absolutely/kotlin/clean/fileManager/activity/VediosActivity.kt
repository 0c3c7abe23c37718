/*
 * Lists video files from SizeFormatter.getVideoFiles in a RecyclerView, lets the user check them
 * singly or all at once, and deletes the checked ones after a confirmation dialog. files holds the
 * beans shown by VideoListAdapter, and selectedFileMap maps each checked position in files to its
 * path. The two must change together: loadFiles clears both, and every map key must be a valid
 * index into files. After a selection change, updateSelectionUi recomputes the count, the total
 * size and the check-box background.
 */
package absolutely.kotlin.clean.fileManager.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.cleaner.app.R
import app.analytics.AnalyticsHelper
import app.ui.base.BaseActivity
import app.storage.bean.MediaFileBean
import app.clean.filter.FileTypes
import app.ad.config.SizeFormatter
import app.audio.list.VideoListAdapter
import app.fileManager.dialog.DeleteVideosClickListener
import app.fileManager.dialog.DeleteCancelListener
import com.cleaner.app.files.listener.VideoItemListener
import kotlinx.android.synthetic.main.fm_activity_vedios.*
import java.io.File

class VediosActivity : BaseActivity(), View.OnClickListener {

    val files = mutableListOf<MediaFileBean>()
    lateinit var adapter: VideoListAdapter
    /**
     * Maps the position in files to the path of each checked video, and is emptied on every load.
     */
    val selectedFileMap = HashMap<Int, String>()
    /**
     * Reloads from scratch, dropping any selection. It then shows either the empty-state view or
     * the list, header and delete bar.
     */
    fun loadFiles() {
        files.clear()
        selectedFileMap.clear()
        files.addAll(SizeFormatter.getVideoFiles(this@VediosActivity))
        if (files.size == 0) {
            ll_no_file.visibility = View.VISIBLE
            rv_iamge_list.visibility = View.GONE
            ll_header.visibility = View.GONE
            ll_btn_delete.visibility = View.GONE
        } else {
            ll_no_file.visibility = View.GONE
            rv_iamge_list.visibility = View.VISIBLE
            ll_header.visibility = View.VISIBLE
            ll_btn_delete.visibility = View.VISIBLE
        }
    }

    /**
     * The count and size come from the selectedFileMap keys looked up in files. For example, with
     * files of 10, 20 and 30 MB and indices 0 and 2 checked, the label shows 2 and the size is 40
     * MB. Because 2 differs from 3, the partial-selection background is used.
     */
    private fun updateSelectionUi() {
        if (selectedFileMap.size > 0) {
            btn_delete.isEnabled = true
            btn_delete.alpha = 1f
            tv_select_number.text = getString(R.string.va_selected, selectedFileMap.size)
            var size = 0L
            for (index in selectedFileMap.keys) {
                size += files[index].size
            }
            btn_delete.text = getString(R.string.fm_btn_delete, SizeFormatter.formatSize(this@VediosActivity, size))
            tv_select_size.text = SizeFormatter.formatSize(this@VediosActivity, size)
            if (selectedFileMap.size == files.size) {
                // every file is selected
                cb_choose.background = resources.getDrawable(2131099909)
            } else {
                // only part of the files is selected
                cb_choose.background = resources.getDrawable(2131099910)
            }
        } else {
            btn_delete.isEnabled = false
            btn_delete.text = getString(R.string.fm_btn_delete, SizeFormatter.formatSize(this@VediosActivity, 0L))
            tv_select_size.text = "0.00B"
            tv_select_number.text = getString(R.string.va_selected, 0)
            btn_delete.alpha = 0.2f
            // nothing is selected
            cb_choose.background = resources.getDrawable(2131099911)
        }
    }

    /**
     * A directory entry triggers a full reload, which also clears the selection, followed by an
     * adapter refresh. Any other entry is opened.
     */
    private fun onFileClicked(file: MediaFileBean) {
        val ff = File(file.path)
        if (ff.isDirectory) {
            loadFiles()
            adapter.notifyDataSetChanged()
        } else {
            FileTypes.openFile(this@VediosActivity, ff)
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_delete -> {
                val dialog = Dialog(this, R.style.dialog)
                dialog.setContentView(R.layout.fm_dialog_delete_image_2)
                dialog.show()
                val delete = dialog.findViewById<View>(R.id.btn_delete) as Button
                val cancel = dialog.findViewById<View>(R.id.btn_cancel) as Button
                delete.setOnClickListener(DeleteVideosClickListener(this, dialog))
                cancel.setOnClickListener(DeleteCancelListener(dialog))
            }
            R.id.cb_choose -> {
                // the check box's selected state tells whether this click selects or clears all files
                selectedFileMap.clear()
                // If the box is selected, every index is stored with its path and every bean is
                // checked. The flag then flips to false, so the next click unchecks every bean and
                // leaves the map empty.
                for (index in 0 until files.size) {
                    if (cb_choose.isSelected) {
                        selectedFileMap[index] = files[index].path
                    }
                    files[index].checked = cb_choose.isSelected
                }
                cb_choose.isSelected = !cb_choose.isSelected
                updateSelectionUi()
                adapter.notifyDataSetChanged()
            }
            R.id.iv_back -> this@VediosActivity.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fm_activity_vedios)
        loadFiles()
        updateSelectionUi()
        tv_title.text = getString(R.string.va_netname)
        iv_back.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        cb_choose.setOnClickListener(this)
        // Set after loadFiles so that the first tap on cb_choose selects every file.
        cb_choose.isSelected = true
        // adapter is lateinit and is assigned only here. onFileClicked and the cb_choose branch
        // use it, so they rely on onCreate having finished.
        adapter = VideoListAdapter(this@VediosActivity, files, VideoItemListener(this))
        rv_iamge_list.layoutManager = LinearLayoutManager(this@VediosActivity)
        rv_iamge_list.adapter = adapter
        AnalyticsHelper.logEvent("VideoFile页面展示");
    }

    companion object {
        /**
         * These let code outside the class that holds an activity reference reach its private
         * onFileClicked and updateSelectionUi.
         */
        fun handleFileClick(activity: VediosActivity, file: MediaFileBean) {
            activity.onFileClicked(file)
        }

        fun refreshUi(activity: VediosActivity) {
            activity.updateSelectionUi()
        }
    }
}
