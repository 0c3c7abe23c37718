/*
 * Hosts two DocumentFileFragment pages, created with arguments 1 and 2, and tracks the files
 * chosen for deletion. As the FileItemListener it implements, it opens a file when an item is
 * clicked. On a selection change it updates selectedFiles and selectedPaths, then
 * updateDeleteButton redraws the delete button from them. Tapping indicator text switches pages,
 * and the delete button opens a confirmation dialog wired to DocumentDeleteListener.
 */
package absolutely.kotlin.clean.fileManager.activity

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.ScollerIndicator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.ui.tabs.FragmentListAdapter
import app.analytics.AnalyticsHelper
import app.ui.base.BaseActivity
import app.storage.bean.MediaFileBean
import app.ad.config.SizeFormatter
import app.clean.filter.FileTypes
import app.file.list.FileItemListener
import app.fileManager.dialog.DocumentDeleteListener
import app.fileManager.dialog.DeleteCancelListener
import app.fileManager.dialog.DocumentFileFragment
import com.cleaner.app.files.listener.PageChangeListener
import kotlinx.android.synthetic.main.activity_document.*
import java.io.File

class DocumentActivity : BaseActivity(), View.OnClickListener, FileItemListener,
    ScollerIndicator.OnTextClickListener {

    val fragments = mutableListOf<Fragment>()
    /**
     * selectedFiles holds the checked beans used for the size total; selectedPaths maps a reported
     * index to a path and decides whether anything counts as selected.
     */
    val selectedFiles = mutableListOf<MediaFileBean>()
    val selectedPaths = HashMap<Int, String>()
    var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document)
        indicator.setOnClickTextListener(this)
        updateDeleteButton()
        tv_title.text = getString(R.string.role_document)
        tv_sort_default.isSelected = true
        iv_back.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        fragments.add(DocumentFileFragment.newInstance(1))
        fragments.add(DocumentFileFragment.newInstance(2))
        pager.adapter = FragmentListAdapter(supportFragmentManager, fragments)
        // A limit of 2 keeps both page fragments alive while switching between them.
        pager.offscreenPageLimit = 2
        pager.visibility = View.VISIBLE
        pager.addOnPageChangeListener(PageChangeListener(activity = this))

        AnalyticsHelper.logEvent("DocumentFile页面展示")
    }

    /**
     * The button is enabled only when selectedPaths is non-empty. The label shows the sum over
     * selectedFiles, so files of 2,000,000 and 500,000 bytes give 2,500,000 for SizeFormatter.
     * With nothing selected, the button is dimmed to 0.2 alpha and shows zero.
     */
    fun updateDeleteButton() {
        if (selectedPaths.size > 0) {
            var currentSize = 0L
            for (file in selectedFiles) {
                currentSize += file.size
            }
            btn_delete.isEnabled = true
            btn_delete.alpha = 1f
            btn_delete.text = getString(R.string.delete_n, SizeFormatter.format(this, currentSize))
        } else {
            btn_delete.isEnabled = false
            btn_delete.text = getString(R.string.delete_n, SizeFormatter.format(this, 0L))
            btn_delete.alpha = 0.2f
        }
    }

    override fun onItemClick(index: Int, kind: Int, selected: Any) {
        FileTypes.openFile(this, File((selected as MediaFileBean).fingerprint))
    }

    /**
     * checked is read as the new state. Removal only works if the list finds a bean equal to the
     * one that was added.
     */
    override fun onItemSelected(index: Int, kind: Int, selected: Any) {
        val selectedFile = selected as MediaFileBean
        if (selectedFile.checked) {
            selectedPaths[index] = selectedFile.fingerprint
            selectedFiles.add(selectedFile)
        } else {
            selectedFiles.remove(selectedFile)
            selectedPaths.remove(index)
        }
        updateDeleteButton()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_back ->{
                onBackPressed()
            }
            R.id.btn_delete -> {
                val dialog = Dialog(this, R.style.Theme_Dialog)
                dialog.setContentView(R.layout.dialog_three_and_four)
                dialog.show()
                val btn_Dialog_ok = dialog.findViewById<View>(R.id.btn_delete) as Button
                val btn_cancel = dialog.findViewById<View>(R.id.btn_cancel) as Button
                btn_Dialog_ok.setOnClickListener(
                    DocumentDeleteListener(
                        activity = this,
                        dialog = dialog
                    )
                )
                btn_cancel.setOnClickListener(DeleteCancelListener(dialog = dialog))
            }
        }
    }

    /**
     * pageIndex here is the tapped indicator position; it shadows the field of the same name,
     * which stays unchanged.
     */
    override fun onTextClick(pageIndex: Int) {
        pager.currentItem = pageIndex
    }
}
