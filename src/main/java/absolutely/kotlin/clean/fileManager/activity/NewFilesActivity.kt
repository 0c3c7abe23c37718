/*
 * Shows four FileFragment pages, created with arguments 1 to 4, in a pager whose current page the
 * indicator's text clicks choose. It also collects the files reported as checked so they can be
 * deleted together. Each FileItemListener selection callback rewrites selectedFiles and then
 * refreshes the delete button, and that button opens a confirmation dialog whose delete handler
 * receives this activity.
 */
package absolutely.kotlin.clean.fileManager.activity

import absolutely.kotlin.clean.base.view.ScollerIndicator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.cleaner.app.R
import app.analytics.AnalyticsHelper
import app.ui.base.BaseActivity
import app.storage.bean.MediaFileBean
import app.clean.filter.FileTypes
import app.ui.tabs.FragmentListAdapter
import app.ad.config.SizeFormatter
import app.file.list.FileItemListener
import absolutely.kotlin.clean.fileManager.FileFragment
import app.fileManager.dialog.DeleteFilesClickListener
import app.fileManager.dialog.DeleteCancelListener
import com.cleaner.app.files.listener.PageChangeListener
import kotlinx.android.synthetic.main.fm_activity_new_files.*
import java.io.File

class NewFilesActivity : BaseActivity(), View.OnClickListener, ScollerIndicator.OnTextClickListener, FileItemListener {
    /**
     * The cast throws ClassCastException for anything but a MediaFileBean. The bean's checked flag
     * decides whether its index is stored or removed, so the map holds only checked items, and
     * repeating the same state only overwrites or removes the same key.
     */
    override fun onItemSelected(index: Int, tabIndex: Int, o: Any) {
        if ((o as MediaFileBean).checked) {
            selectedFiles[index] = o
        } else {
            selectedFiles.remove(index)
        }
        updateDeleteButton()
    }

    /**
     * Directories are ignored, and only plain files are handed to FileTypes.openFile.
     */
    override fun onItemClick(index: Int, tabIndex: Int, o: Any) {
        val fileBean = o as MediaFileBean
        val file = File(fileBean.path)
        if (!file.isDirectory) {
            FileTypes.openFile(this@NewFilesActivity, file)
        }
    }

    var pageIndex = 0

    /**
     * Sums the sizes of all selected beans for the label. For example, picks of 1,000 and 2,500
     * bytes pass 3,500 to SizeFormatter.formatSize. With nothing selected, the button is disabled,
     * dimmed to 0.2 alpha and shows a zero size.
     */
    fun updateDeleteButton() {
        val anySelected = selectedFiles.isNotEmpty()
        if (anySelected) {
            var totalSize: Long = 0
            for ((_, value) in selectedFiles) {
                totalSize += value.size
            }
            btn_delete.isEnabled = true
            btn_delete.alpha=1f
            btn_delete.text = getString(R.string.fm_btn_delete, SizeFormatter.formatSize(this, totalSize))
        } else {
            btn_delete.isEnabled = false
            btn_delete.text = getString(R.string.fm_btn_delete, SizeFormatter.formatSize(this, 0L))
            btn_delete.alpha=0.2f
        }
    }

    /**
     * view!! throws on a null view. The dialog's btn_delete and btn_cancel are looked up in the
     * dialog's own content after show(), so they are separate from the activity's button with the
     * same id.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btn_delete -> {
                val dialog = Dialog(this, R.style.dialog)
                dialog.setContentView(R.layout.fm_dialog_delete_image_2)
                dialog.show()
                val delete = dialog.findViewById<View>(R.id.btn_delete) as Button
                val cancel = dialog.findViewById<View>(R.id.btn_cancel) as Button
                delete.setOnClickListener(DeleteFilesClickListener(this, dialog))
                cancel.setOnClickListener(DeleteCancelListener(dialog))
            }
            R.id.iv_back -> this@NewFilesActivity.onBackPressed()
        }
    }

    val fragments: MutableList<Fragment> = mutableListOf()

    val selectedFiles = mutableMapOf<Int, MediaFileBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fm_activity_new_files)
        indicator.setOnClickTextListener(this)
        iv_back.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        fragments.add(FileFragment.newInstance(1))
        fragments.add(FileFragment.newInstance(2))
        fragments.add(FileFragment.newInstance(3))
        fragments.add(FileFragment.newInstance(4))
        pager.adapter = FragmentListAdapter(supportFragmentManager, fragments)
        // With four pages, a limit of 4 keeps every fragment alive off screen, so switching tabs
        // does not rebuild their lists.
        pager.offscreenPageLimit = 4
        pager.visibility = View.VISIBLE
        updateDeleteButton()
        pager.addOnPageChangeListener(PageChangeListener(this))
        AnalyticsHelper.logEvent("NewFile页面展示");
    }

    override fun onTextClick(index: Int) {
        pager.currentItem = index
    }
     }
