/*
 * Shows the images of one category in a three-column grid and opens a delete confirmation dialog
 * for the selected ones. onCreate reads the category path from the intent. loadFiles then fills
 * files from the map returned by SizeFormatter.imagesByCategory and sorts it newest first. The
 * adapter is built over that same list, so a later reload only needs notifyDataSetChanged.
 * selectedFiles maps positions in files to fingerprints, updateBottomBar derives the count, total
 * size and select-all icon from it, and the companion functions let other classes reach the
 * private methods.
 */
package absolutely.kotlin.clean.fileManager.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import app.clean.core.R
import app.analytics.AnalyticsHelper
import app.ui.base.BaseActivity
import app.storage.bean.MediaFileBean
import app.clean.filter.FileTypes
import app.ad.config.SizeFormatter
import app.audio.list.ImageAdapter
import app.fileManager.dialog.DeleteCancelListener
import app.fileManager.dialog.ImageDeleteListener
import app.fileManager.dialog.ImageItemListener
import kotlinx.android.synthetic.main.activity_image_files.*
import java.io.File

class ImagesActivity : BaseActivity(), View.OnClickListener {

    var files = mutableListOf<MediaFileBean>()
    /**
     * Keys are indices into files, not stable ids, so this map must be emptied whenever files is
     * reloaded or reordered; loadFiles does that.
     */
    val selectedFiles = hashMapOf<Int, String>()
    lateinit var adapter: ImageAdapter
    var categoryPath = ""

    companion object {
        /**
         * Static entry points that take the activity, so code outside this class can trigger the
         * private bar refresh and item opening.
         */
        @JvmStatic
        fun refreshSelection(activity: ImagesActivity) = activity.updateBottomBar()

        @JvmStatic
        fun openItem(activity: ImagesActivity, item: MediaFileBean) = activity.openItem(item)
    }

    private fun updateBottomBar() {
        if (selectedFiles.size > 0) {
            btn_delete.isEnabled = true
            btn_delete.alpha = 1f
            tv_select_number.text = getString(R.string.select_file_number, selectedFiles.size)
            var totalSize = 0L
            // Sums by looking up each selected index in files, e.g. selected indices 0 and 2 with
            // sizes 1000 and 500 give totalSize 1500, which is formatted for both the button and
            // the size label.
            selectedFiles.keys.forEach { key ->
                totalSize += files[key].size
            }
            btn_delete.text =
                    getString(R.string.delete_item, SizeFormatter.format(this, totalSize))
            tv_select_size.text = SizeFormatter.format(this, totalSize)
            // The select-all icon shows as checked only when every loaded file is selected; an
            // empty list never gets here because selectedFiles is then empty too.
            if (selectedFiles.size == files.size) {
                cb_choose.background = resources.getDrawable(R.drawable.ic_file_checked)
            } else {
                cb_choose.background = resources.getDrawable(R.drawable.ic_file_check)
            }
        } else {
            btn_delete.isEnabled = false
            btn_delete.text = getString(R.string.delete_item, SizeFormatter.format(this, 0))
            tv_select_size.text = "0.00B"
            tv_select_number.text = getString(R.string.select_file_number, 0)
            btn_delete.alpha = 0.2f
            cb_choose.background = resources.getDrawable(R.drawable.ic_file_unchecked)
        }
    }

    private fun openItem(item: MediaFileBean) {
        // The fingerprint is used as a file path.
        val file = File(item.fingerprint)
        // A directory does not open a new level: the same category is reloaded and the selection
        // is dropped.
        if (file.isDirectory) {
            loadFiles()
            updateBottomBar()
            adapter.notifyDataSetChanged()
        } else {
            FileTypes.openFile(this, file)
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
                        ImageDeleteListener(
                                this@ImagesActivity,
                                dialog
                        )
                )
                cancelButton.setOnClickListener(
                        DeleteCancelListener(dialog)
                )
            }
            R.id.cb_choose -> {
                // cb_choose.isSelected means the next tap selects all. It starts true in onCreate,
                // so the first tap fills selectedFiles with every index and checks every item,
                // then the flag flips to false and the next tap unchecks them all.
                selectedFiles.clear()
                for (i in files.indices) {
                    if (cb_choose.isSelected) {
                        selectedFiles[i] = files[i].fingerprint
                    }
                    files[i].isChecked = cb_choose.isSelected
                }
                cb_choose.isSelected = !cb_choose.isSelected
                updateBottomBar()
                adapter.notifyDataSetChanged()
            }
        }
    }

    // --- LIFECYCLE METHODS ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_files)
        // The !! makes the activity throw if the extra is missing; categoryPath must be set before
        // loadFiles looks it up.
        categoryPath = intent.getStringExtra("iamge_category_path")!!
        loadFiles()
        updateBottomBar()
        val categoryPath = intent.getStringExtra("iamge_category_path")
        val categoryDir = File(categoryPath!!)
        // The title is the category directory's name when that directory exists on disk, otherwise
        // a generic label.
        if (categoryDir.exists()) {
            tv_title.text = categoryDir.name
        } else {
            tv_title.text = getString(R.string.iamges)
        }
        iv_back.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        cb_choose.setOnClickListener(this)
        cb_choose.isSelected = true
        // The adapter holds the files list itself, so the clear and addAll in loadFiles show up
        // after notifyDataSetChanged.
        adapter = ImageAdapter(this, files, ImageItemListener(this))
        rv_iamge_list.layoutManager = GridLayoutManager(this, 3)
        rv_iamge_list.adapter = adapter
        AnalyticsHelper.logEvent("ImageFile页面展示")
    }

    fun loadFiles() {
        files.clear()
        selectedFiles.clear()
        val allImagesByCategory = SizeFormatter.imagesByCategory(this)
        val imagesInCategory = allImagesByCategory[categoryPath]
        if (imagesInCategory != null) {
            files.addAll(imagesInCategory)
        }
        if (files.size > 1) {
            files.sortWith(ModifiedDateComparator())
        }
    }

    // --- HELPER CLASSES ---
    internal class ModifiedDateComparator : Comparator<MediaFileBean> {
        override fun compare(o1: MediaFileBean, o2: MediaFileBean): Int {
            // The arguments are swapped so a larger modifiedTime sorts first, e.g. times 100 and
            // 200 end up ordered 200, 100.
            return compareValues(o2.modifiedTime, o1.modifiedTime)
        }
    }
}
