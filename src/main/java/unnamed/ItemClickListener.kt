/*
 * Builds click handlers for file and media list rows, each bound at creation to a row position, an
 * item and the adapter's FileItemListener. A code of 0 forwards the tap as an item click. Any
 * other code treats the tapped view as a check box, copies its state into the bean and reports a
 * selection.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import app.audio.list.AudioListAdapter
import app.audio.list.StorageFileAdapter
import app.audio.list.VideoListAdapter
import app.file.list.FileItemListener
import app.storage.bean.MediaFileBean
import app.storage.bean.StorageFileBean
import kotlin.jvm.internal.Ref

/** A file row tap: code 0 opens the item, code 1 (its check box) stores the box's state in the bean and reports it. */
open class ItemClickListener(val code: Int, val position: Int, val listener: FileItemListener, val item: Any) : View.OnClickListener {

    /**
     * Reads adapter.itemListener once, at construction, so a listener set on the adapter later is
     * not seen by rows already bound.
     */
    constructor(code: Int, position: Int, adapter: StorageFileAdapter, file: StorageFileBean) : this(code, position, adapter.itemListener, file)

    override fun onClick(v: View) {
        if (code == 0) {
            listener.onItemClick(position, 0, item)
            return
        }
        // Every code other than 0 reaches this cast, so the clicked view must be a CompoundButton
        // or a ClassCastException is thrown.
        val checked = (v as CompoundButton).isChecked
        // Items of any other type keep no checked state, but onItemSelected below is still called
        // with them.
        when (item) {
            is MediaFileBean -> item.checked = checked
            is StorageFileBean -> item.checked = checked
        }
        listener.onItemSelected(position, 1, item)
    }
}

class AudioItemClickListener(code: Int, position: Int, adapter: AudioListAdapter, file: MediaFileBean) :
    ItemClickListener(code, position, adapter.itemListener, file)

/**
 * The !! unwraps ref.element when the listener is built, so a null element throws then rather than
 * on the tap.
 */
class MediaItemClickListener(code: Int, position: Int, adapter: VideoListAdapter, ref: Ref.ObjectRef<*>) :
    ItemClickListener(code, position, adapter.itemListener, ref.element!!)
