/*
 * Shows a list of media files of one kind (1 image, 2 video, 3 audio, 4 document) in a
 * RecyclerView, or an empty-state layout when none are found. newInstance puts the kind into the
 * arguments, onCreate reads it into type, and onActivityCreated builds the adapter over the shared
 * files list and fills it from an IO coroutine, handing results to the main thread. refreshList
 * reloads on the calling thread using currentType, which only onActivityCreated sets, so it has to
 * run after that.
 */
package absolutely.kotlin.clean.fileManager

import absolutely.kotlin.clean.R
import app.audio.list.AudioListAdapter
import app.file.list.FileItemListener
import app.storage.bean.MediaFileBean
import app.ad.config.SizeFormatter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileFragment : Fragment() {

    /**
     * Fallback kind (images) used when the fragment was created without an arguments bundle.
     */
    private var type: Int = 1
    /**
     * Stays 0 until onActivityCreated copies type; a refreshList at 0 matches no branch, so the
     * list ends up empty and the empty-state layout shows.
     */
    private var currentType: Int = 0
    private lateinit var adapter: AudioListAdapter
    /**
     * The adapter is given this same list object, so it is always changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val files: MutableList<MediaFileBean> = mutableListOf()
    /**
     * Scope on the main dispatcher; onDestroy cancels it so a load still running is stopped.
     */
    private val scope = MainScope()

    companion object {
        fun newInstance(type: Int): FileFragment {
            val fragment = FileFragment() // 创建fragment实例
            val args = Bundle() //新建Bundle对象
            args.putInt("type", type) // 传入参数
            fragment.arguments = args
            return fragment
        }
    }

    class FileTimeComparator : Comparator<MediaFileBean>{
        override fun compare(p0: MediaFileBean, p1: MediaFileBean): Int {
            // Ascending by modifiedTime, oldest first: files at times 200 and 100 end up as 100
            // then 200.
            return compareValues(p0.modifiedTime, p1.modifiedTime)
        }
    }

    class FileTimeOrderComparator : Comparator<MediaFileBean>{
        override fun compare(p0: MediaFileBean, p1: MediaFileBean): Int {

            // Same ordering as FileTimeComparator, ascending by modifiedTime.
            return compareValues(p0.modifiedTime, p1.modifiedTime)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    fun refreshList(selectedFileMap: Map<Int, MediaFileBean>) {
        // Clearing first keeps a refresh from appending a second copy of the files.
        files.clear()
        when(currentType){
            1 ->{
                files.addAll(SizeFormatter.getNewImageFiles(activity as Context))
            }
            2 ->{
                files.addAll(SizeFormatter.getNewVideoFiles(activity as Context))
            }
            3 ->{
                files.addAll(SizeFormatter.getNewAudioFiles(activity as Context))
            }
            4 ->{
                files.addAll(SizeFormatter.getNewDocumentFiles(activity as Context))
            }
        }
        // Sorted before the notify so the adapter redraws in final order.
        files.sortWith (FileTimeComparator())
        adapter.notifyDataSetChanged()
        // Exactly one of the empty-state layout and the list is visible at a time.
        if(files.size == 0){
            requireView().findViewById<LinearLayout>(R.id.ll_no_file).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvApp).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_no_file).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvApp).visibility = View.VISIBLE
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // When the fragment is no longer visible, every file is unchecked and the list redrawn;
        // the null checks skip the redraw if the view is already gone.
        if (!isVisibleToUser) {
            //还原所有选择
            for (file in files){
                file.isChecked = false
            }
            view?.findViewById<RecyclerView>(R.id.rvApp)?.adapter?.notifyDataSetChanged()
        }

    }

    // 生命周期方法
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reached only when arguments is not null; a missing "type" key yields 0.
            type = arguments!!.getInt("type") // 将传递过来的参数，赋值给本地全局变量
        }

    }

    // 构造视图
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.document_file_fragment,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 视图创建完毕之后执行
        val context = activity as Context
        // The host activity must implement FileItemListener, otherwise this cast throws.
        val appItemListener = activity as FileItemListener
        adapter = AudioListAdapter(context, files, appItemListener)
        val rvApp = requireView().findViewById<RecyclerView>(R.id.rvApp)
        rvApp.layoutManager = LinearLayoutManager(activity)
        rvApp.adapter = adapter

        // Copied into a local so the coroutine uses the kind as it was at launch.
        val type = this.type
        // Cleared so re-running this method does not append to an earlier load.
        files.clear()
        currentType = type
        // Load the files off the main thread, then update the list on the main thread
        scope.launch(Dispatchers.IO) {
            // Results go into a separate list so the adapter's list is only touched on the main
            // thread.
            val found = mutableListOf<MediaFileBean>()
            when(type){
                1 ->{
                    found.addAll(SizeFormatter.getNewImageFiles(activity as Context))
                }
                2 ->{
                    found.addAll(SizeFormatter.getNewVideoFiles(activity as Context))
                }
                3 ->{
                    found.addAll(SizeFormatter.getNewAudioFiles(activity as Context))
                }
                4 ->{
                    found.addAll(SizeFormatter.getNewDocumentFiles(activity as Context))
                }
            }
            found.sortWith (FileTimeOrderComparator())
            // Back on the main thread for adapter and view updates; view may be null by now, hence
            // the null checks.
            withContext(Dispatchers.Main){
                files.addAll(found)
                adapter.notifyDataSetChanged()
                if(files.size == 0){
                    view?.findViewById<LinearLayout>(R.id.ll_no_file)?.visibility = View.VISIBLE
                    view?.findViewById<RecyclerView>(R.id.rvApp)?.visibility = View.GONE
                }else{
                    view?.findViewById<LinearLayout>(R.id.ll_no_file)?.visibility = View.GONE
                    view?.findViewById<RecyclerView>(R.id.rvApp)?.visibility = View.VISIBLE
                }
            }

        }
    }

}
