/*
 * Browses external storage one folder at a time, with a breadcrumb bar, a file list and a delete
 * action. pathStack holds the absolute paths from rootPath to the open folder. showPath rebuilds
 * the breadcrumb bar from it, lists that folder into files, clears the selection and sorts by
 * name. The adapter wraps the same files list, so each caller that changes pathStack after
 * onCreate follows showPath with fileAdapter.notifyDataSetChanged. Back, the back arrow and
 * breadcrumb taps pop or truncate pathStack before calling showPath, and the companion functions
 * expose the delete-button refresh and entry opening to other classes.
 */
package absolutely.kotlin.clean.fileManager.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.clean.core.R
import app.analytics.AnalyticsHelper
import app.ui.base.BaseActivity
import app.storage.bean.StorageFileBean
import app.clean.filter.FileTypes
import app.device.ScreenUtils
import app.audio.list.StorageFileAdapter
import app.fileManager.dialog.DeleteCancelListener
import app.fileManager.dialog.InternalItemListener
import app.fileManager.dialog.InternalDeleteListener
import kotlinx.android.synthetic.main.activity_internal.*
import java.io.File

class InternalActivity : BaseActivity(), View.OnClickListener {

    var files = mutableListOf<StorageFileBean>()
    val selectedFiles = hashMapOf<Int, String>()
    lateinit var fileAdapter: StorageFileAdapter
    /**
     * The first entry is rootPath. Entries pushed by openEntry come from the listing of the folder
     * on top, so each one extends the one before it by one name, which the breadcrumb labels rely
     * on.
     */
    var pathStack = mutableListOf<String>()
    var currentPath = ""
    var rootPath = ""

    companion object {
        @JvmStatic
        fun refreshSelection(activity: InternalActivity) = activity.updateDeleteButton()

        @JvmStatic
        fun openEntry(activity: InternalActivity, entry: StorageFileBean) = activity.openEntry(entry)
    }

    private fun openEntry(entry: StorageFileBean) {
        val file = File(entry.path)
        try {
            if (file.isDirectory) {
                // The push happens before showPath so the new folder appears as the last,
                // highlighted breadcrumb.
                pathStack.add(entry.path)
                showPath(entry.path)
                fileAdapter.notifyDataSetChanged()
            } else {
                FileTypes.openFile(this, file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPath(path: String) {
        currentPath = path
        if (pathStack.size > 0) {
            fp_file_path_tab.linearLayout.removeAllViews()
            for (index in 0 until pathStack.size) {
                val pathTextView = TextView(this).apply {
                    textSize = 16f
                    maxLines = 1
                    gravity = Gravity.CENTER_VERTICAL
                    // Each crumb label strips the parent path, e.g. parent /storage/emulated/0 and
                    // entry /storage/emulated/0/DCIM split into an empty string and /DCIM, and
                    // substring(1) drops the slash to leave DCIM.
                    text = if (index == 0) getString(R.string.internal) else {
                        pathStack[index].split(pathStack[index - 1])[1].substring(1)
                    }
                    // The index kept in tag tells the click handler how far to cut pathStack back.
                    tag = index
                    setPadding(ScreenUtils.dp(4f), 0, ScreenUtils.dp(4f), 0)
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Tapping the first crumb resets the stack to root; any other crumb
                            // keeps the entries up to itself, e.g. [root, root/A, root/A/B] tapped
                            // at 1 becomes [root, root/A] and shows root/A.
                            if (view.tag == 0) {
                                pathStack.clear()
                                pathStack.add(rootPath)
                            } else {
                                pathStack = pathStack.take(view.tag as Int + 1) as MutableList<String>
                            }
                            showPath(pathStack[view.tag as Int])
                            fileAdapter.notifyDataSetChanged()
                        }
                    })
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }

                val separatorView = TextView(this).apply {
                    setTextColor(resources.getColor(R.color.color_app))
                    textSize = 16f
                    maxLines = 1
                    text = "  >  "
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                // Only the last crumb, the open folder, gets the accent color; every crumb, the
                // last one included, is followed by a separator.
                pathTextView.setTextColor(if (index == pathStack.size - 1) resources.getColor(R.color.color_app) else resources.getColor(R.color.color_071b32))
                separatorView.setTextColor(resources.getColor(R.color.color_071b32))
                fp_file_path_tab.linearLayout.addView(pathTextView)
                fp_file_path_tab.linearLayout.addView(separatorView)

            }

        }
        // Clearing here keeps the index-keyed selectedFiles from pointing into the previous
        // folder's list.
        files.clear()
        selectedFiles.clear()
        updateDeleteButton()
        val fileList = mutableListOf<StorageFileBean>()
        try {
            val directory = File(path)
            // listFiles returns null for an unreadable path or a non-directory, which leaves the
            // list empty and shows the no-file view.
            val fileEntries = directory.listFiles()
            if (fileEntries != null) {
                for (file in fileEntries) {
                    val fileBean = StorageFileBean("").apply {
                        fileName = file.name
                        // this.path is needed because the showPath parameter named path shadows
                        // the bean's property inside apply.
                        this.path = file.path
                        size = file.length()
                        modifiedTime = file.lastModified()
                        setChecked(false)
                        if (file.isDirectory) {
                            isSelectable = true
                            // unreadable directories report no children
                            kind = file.listFiles()?.size ?: 0
                        }
                    }
                    fileList.add(fileBean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Entries built before an exception are still added.
        files.addAll(fileList)

        if (files.size == 0) {
            ll_no_file.visibility = View.VISIBLE
            ll_btn_delete.visibility = View.GONE
            rv_file_list.visibility = View.GONE
        } else {
            ll_no_file.visibility = View.GONE
            ll_btn_delete.visibility = View.VISIBLE
            rv_file_list.visibility = View.VISIBLE
        }
        // Sorting happens after files is filled and before the caller's notifyDataSetChanged.
        files.sortWith(NameComparator())
    }

    override fun onBackPressed() {
        // With more than one crumb, back goes up one folder, e.g. [root, root/A] pops to root; at
        // root it falls through to the default back behavior.
        if (pathStack.size > 1) {
            pathStack.removeAt(pathStack.size - 1)
            if (pathStack.size >= 1) {
                showPath(pathStack[pathStack.size - 1])
            } else if (pathStack.size == 0) {
                pathStack.clear()
                pathStack.add(rootPath)
                showPath(rootPath)
            }
            fileAdapter.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            R.id.btn_delete -> {
                var dialog = Dialog(this, R.style.FullScreenDialogStyle)
                dialog.setContentView(R.layout.dialog_delete_file)
                dialog.show()
                var okButton = dialog.findViewById<View>(R.id.btn_delete) as Button
                var cancelButton = dialog.findViewById<View>(R.id.btn_cancel) as Button
                okButton.setOnClickListener(
                        InternalDeleteListener(
                                this@InternalActivity,
                                dialog
                        )
                )
                cancelButton.setOnClickListener(
                        DeleteCancelListener(dialog)
                )
            }
        }
    }

    // --- LIFECYCLE METHODS ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before showPath because showPath and updateDeleteButton write to its
        // views; fileAdapter is built afterwards over the already filled files list.
        setContentView(R.layout.activity_internal)
        rootPath = Environment.getExternalStorageDirectory().absolutePath
        pathStack.add(rootPath)
        showPath(rootPath)
        updateDeleteButton()
        iv_back.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        fileAdapter = StorageFileAdapter(this, files, InternalItemListener(this))
        rv_file_list.layoutManager = LinearLayoutManager(this)
        rv_file_list.adapter = fileAdapter
        AnalyticsHelper.logEvent("StorageFile页面展示")
    }

    //--- HELPER METHODS ---
    fun updateDeleteButton() {
        if (selectedFiles.size > 0) {
            btn_delete.isEnabled = true
            btn_delete.alpha = 1f
            // The label shows the number of selected entries, not their size.
            btn_delete.text = getString(R.string.delete_item, selectedFiles.size.toString())
        } else {
            btn_delete.isEnabled = false
            btn_delete.text = getString(R.string.delete_item, 0.toString())
            btn_delete.alpha = 0.2f
        }
    }

    // --- HELPER CLASSES ---
    class NameComparator : Comparator<StorageFileBean> {
        override fun compare(o1: StorageFileBean, o2: StorageFileBean): Int {
            // Ascending natural String order of fileName, so e.g. Zeta sorts before alpha.
            return compareValues(o1.fileName, o2.fileName)
        }
    }

}
