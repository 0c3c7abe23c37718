/*
 * Lists the MediaFileBean entries from SizeFormatter.getAudioFiles, sorted by name, and lets the
 * user pick some to delete. loadFiles fills files and resets the selection, and the adapter
 * renders that same list and reports taps and checkbox changes back. updateButtons turns
 * selectedFiles into the delete button's label, the size and count texts, and the select-all icon.
 * Both the select-all control and the adapter callback edit selectedFiles. Deleting goes through a
 * confirmation dialog whose buttons get listener objects that hold this activity.
 */
package absolutely.kotlin.clean.fileManager.activity

import absolutely.kotlin.clean.R
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHelper
import app.ui.base.BaseActivity
import app.storage.bean.MediaFileBean
import app.ad.config.SizeFormatter
import app.clean.filter.FileTypes
import app.fileManager.dialog.AudioDeleteListener
import app.fileManager.dialog.DeleteCancelListener
import app.audio.list.AudioListAdapter
import app.file.list.FileItemListener
import kotlinx.android.synthetic.main.activity_audio.*
import java.io.File

class AudiosActivity : BaseActivity(), View.OnClickListener {

    /**
     * Maps a position in files to that file's path. Positions only hold for the current order of
     * files, so loadFiles clears both together.
     */
    val selectedFiles = HashMap<Int, String>()
    lateinit var adapter: AudioListAdapter
    private val files = mutableListOf<MediaFileBean>()

    /**
     * Sums sizes by looking up each selected position in files; for example, positions 0 and 2
     * holding 3,000,000 and 1,000,000 bytes give 4,000,000 for SizeFormatter. The icon shows check
     * when every file is selected, check_no when only some are, and un_check when none are.
     */
    private fun updateButtons() {
        if (selectedFiles.size > 0) {
            btn_delete.isEnabled = true
            btn_delete.alpha = 1f
            tv_select_number.text = getString(R.string.Selected_number_n, selectedFiles.size)
            var currentSize = 0L
            for (index in selectedFiles.keys) {
                currentSize += files[index].size
            }
            btn_delete.text = getString(R.string.delete_n, SizeFormatter.format(this, currentSize))
            tv_select_size.text = SizeFormatter.format(this, currentSize)
            cb_choose.background = if (selectedFiles.size == files.size) {
                resources.getDrawable(R.drawable.check)
            } else {
                resources.getDrawable(R.drawable.check_no)
            }
        } else {
            btn_delete.isEnabled = false
            btn_delete.text = getString(R.string.delete_n, SizeFormatter.format(this, 0L))
            tv_select_size.text = "0.00B"
            tv_select_number.text = getString(R.string.Selected_number_n, 0)
            btn_delete.alpha = 0.2f
            cb_choose.background = resources.getDrawable(R.drawable.un_check)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio)
        loadFiles()
        // Sets the disabled, zero-size state before any selection is made.
        updateButtons()
        tv_title.text = getString(R.string.role_audio)
        iv_back.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        cb_choose.setOnClickListener(this)
        //默认都勾选
        cb_choose.isSelected = true
        // The adapter shares the files list, so changes made by loadFiles or the select-all loop
        // show after notifyDataSetChanged.
        adapter = AudioListAdapter(this, files, object : FileItemListener {
            override fun onItemClick(index: Int, type: Int, o: Any) {
                openItem(o as MediaFileBean)
            }

            override fun onItemSelected(index: Int, type: Int, o: Any) {
                val selected = o as MediaFileBean
                // checked is read as the item's new state, which decides whether its position is
                // added or removed.
                if (selected.checked) {
                    selectedFiles[index] = selected.fingerprint
                } else {
                    selectedFiles.remove(index)
                }
                refreshSelection(this@AudiosActivity)
            }
        })
        rv_iamge_list.layoutManager = LinearLayoutManager(this)
        rv_iamge_list.adapter = adapter

        AnalyticsHelper.logEvent("AudioFile页面展示")
    }

    /**
     * Replaces files with a fresh sorted query and empties the selection. An empty result shows
     * the no-file panel and hides the list, header and delete bar; otherwise the reverse is shown.
     */
    fun loadFiles() {
        files.clear()
        selectedFiles.clear()
        files.addAll(SizeFormatter.getAudioFiles(this))
        files.sortWith(FileNameComparator())
        if (files.size == 0) {
            ll_no_file.visibility = View.VISIBLE
            ll_btn_delete.visibility = View.GONE
            rv_iamge_list.visibility = View.GONE
            ll_header.visibility = View.GONE
        } else {
            ll_no_file.visibility = View.GONE
            ll_btn_delete.visibility = View.VISIBLE
            rv_iamge_list.visibility = View.VISIBLE
            ll_header.visibility = View.VISIBLE
        }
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

    private fun openItem(selected: MediaFileBean) {
        val file = File(selected.fingerprint)
        // Opening a directory entry does not move into it: the whole audio list is reloaded, the
        // buttons recomputed and the list redrawn.
        if (file.isDirectory) {
            loadFiles()
            updateButtons()
            adapter.notifyDataSetChanged()
        } else {
            FileTypes.openFile(this, file)
        }
    }


    override fun onClick(view: View?) {
        // Only the three views registered in onCreate use this listener, so view is expected to be
        // non-null.
        when (view!!.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.cb_choose -> {
                // With isSelected true every file is checked and recorded; with false every file
                // is unchecked and the map stays empty.
                selectedFiles.clear()
                for (index in files.indices) {
                    if (cb_choose.isSelected) {
                        selectedFiles[index] = files[index].fingerprint
                    }
                    files[index].checked = cb_choose.isSelected
                }
                cb_choose.isSelected = !cb_choose.isSelected
                updateButtons()
                adapter.notifyDataSetChanged()
            }
            R.id.btn_delete -> {
                // The confirm button gets an AudioDeleteListener holding this activity and the
                // dialog, and cancel gets a DeleteCancelListener.
                val dialog = Dialog(this, R.style.Theme_Dialog)
                dialog.setContentView(R.layout.dialog_three_and_four)
                dialog.show()
                val btn_Dialog_ok = dialog.findViewById<View>(R.id.btn_delete) as Button
                val btn_cancel = dialog.findViewById<View>(R.id.btn_cancel) as Button
                btn_Dialog_ok.setOnClickListener(AudioDeleteListener(activity = this, dialog = dialog))
                btn_cancel.setOnClickListener(DeleteCancelListener(dialog = dialog))

            }
        }
    }

    /**
     * Give outside classes access to the private updateButtons and openItem; the adapter callback
     * above uses refreshSelection.
     */
    companion object {
        fun refreshSelection(activity: AudiosActivity) {
            activity.updateButtons()
        }

        fun openFileFrom(activity: AudiosActivity, selected: MediaFileBean) {
            activity.openItem(selected)
        }
    }

}
