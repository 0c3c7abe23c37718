/*
 * Shows document files in a RecyclerView, scanned through SizeFormatter.getDocumentFiles and
 * optionally sorted by name or size. The type given to newInstance goes into the arguments and is
 * read into fileType in onCreate. onActivityCreated copies it to sortType, builds the adapter over
 * the shared files list and does the first load. loadFiles repeats the scan later and needs that
 * setup first, since it uses the adapter and requireView. Whenever the list is empty, a no-file
 * layout is shown in place of the RecyclerView.
 */
package app.fileManager.dialog

import absolutely.kotlin.clean.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.file.list.FileItemListener
import app.audio.list.AudioListAdapter
import app.storage.bean.MediaFileBean
import app.ad.config.SizeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentFileFragment : Fragment() {

    companion object {
        /**
         * The "type" key is the one onCreate reads back; the value later picks the sort order, 1
         * for name and 2 for size.
         */
        fun newInstance(type: Int): DocumentFileFragment {
            val fragment = DocumentFileFragment()
            val args = Bundle()
            args.putInt("type", type) // 设置参数
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place and
     * then the adapter is notified; it is never replaced.
     */
    val files = ArrayList<MediaFileBean>()
    // 排序类型：1 按文件名，2 按文件大小
    private var sortType = 0
    /**
     * Stays 1 when no arguments are set; a Bundle without the key gives 0, which leaves the list
     * unsorted.
     */
    private var fileType = 1
    private lateinit var adapter:AudioListAdapter
    private val scope = MainScope()
    /**
     * Clearing first makes a reload replace the contents instead of appending to them. It throws
     * if called before onActivityCreated has set the adapter, or while the view is gone.
     */
    fun loadFiles() {
        files.clear()
        val allFiles = SizeFormatter.getDocumentFiles(requireContext())
        files.addAll(allFiles)
        // Any other sortType keeps the order getDocumentFiles returned.
        when (sortType) {
            1 -> {
                // sortType 1 maps to comparator key 0 (name) and sortType 2 maps to key 1 (size),
                // so each key is one lower than its type.
                files.sortWith(FileListComparator(0))
            }
            2 -> {
                files.sortWith(FileListComparator(1))
            }
        }
        adapter.notifyDataSetChanged()
        if(files.size==0){
            requireView().findViewById<LinearLayout>(R.id.ll_no_file).visibility= View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvApp).visibility= View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_no_file).visibility= View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvApp).visibility= View.VISIBLE
        }
    }
    /**
     * Sorts in ascending order, and compareValues puts a null before any value. For sizes 300, 20
     * and 5000 the result is 20, 300, 5000. A key other than 0 or 1 throws as soon as two items
     * are compared.
     */
    class FileListComparator(private val sortKey: Int) : Comparator<MediaFileBean> {
        override fun compare(file1: MediaFileBean, file2: MediaFileBean): Int {
            return when (sortKey) {

                0 -> {
                    // 按文件名排序
                    compareValues(file1.fileName, file2.fileName)
                }
                1->{
                    // 按文件大小排序
compareValues(file1.size,file2.size)
                }else -> throw NullPointerException()
            }
        }
    }
    /**
     * Same ordering rules as FileListComparator, used for the first sort.
     */
    class ItemComparator(private val sortKey: Int) : Comparator<MediaFileBean> {
        override fun compare(file1: MediaFileBean, file2: MediaFileBean): Int {
            return when (sortKey) {

                0 -> {
                    // 按文件名排序
                    compareValues(file1.fileName, file2.fileName)
                }
                1->{
                    // 按文件大小排序
compareValues(file1.size,file2.size)
                }else -> throw NullPointerException()
            }
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both casts require a host activity that is also a FileItemListener; the adapter reports
        // item events to that activity.
        adapter = AudioListAdapter(activity as Context, files, activity as FileItemListener)
        requireView().findViewById<RecyclerView>(R.id.rvApp).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvApp).adapter = adapter
        files.clear()
        // From here on the fragment's type doubles as its sort order.
        sortType=fileType
        val allFiles = SizeFormatter.getDocumentFiles(requireContext())
        files.addAll(allFiles)
        // The sort is posted to the main thread, which every other reader and writer of files
        // uses; the scan above runs on the caller's thread.
        scope.launch(Dispatchers.Main) {
            when (sortType) {
                1 -> {
                    files.sortWith(ItemComparator(0))
                }

                2 -> {
                    files.sortWith(ItemComparator(1))
                }
            }
            withContext(Dispatchers.Main){
                adapter.notifyDataSetChanged()
                if(files.size==0){
                    // The view may be gone by the time this coroutine runs, so these lookups are
                    // null-safe, unlike the ones in loadFiles.
                    view?.findViewById<LinearLayout>(R.id.ll_no_file)?.visibility= View.VISIBLE
                    view?.findViewById<RecyclerView>(R.id.rvApp)?.visibility= View.GONE
                }else{
                    view?.findViewById<LinearLayout>(R.id.ll_no_file)?.visibility= View.GONE
                    view?.findViewById<RecyclerView>(R.id.rvApp)?.visibility= View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            fileType = args.getInt("type")
        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        // When the page is hidden, every item is unchecked and the list is redrawn, so checks made
        // on one page do not carry over to another.
        if(!isVisibleToUser){
            for (file in files){
                file.checked=false
            }
            view?.findViewById<RecyclerView>(R.id.rvApp)?.adapter?.notifyDataSetChanged()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.document_file_fragment, container, false)
    }
}
