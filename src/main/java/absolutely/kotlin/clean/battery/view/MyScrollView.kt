/*
 * Passes the new vertical scroll offset to an optional listener after ScrollView's own handling;
 * the horizontal offsets are not passed on.
 */
package absolutely.kotlin.clean.battery.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A ScrollView that reports its scroll position. */
class MyScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    var onScrollListener: OnScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.onScroll(t)
    }

    interface OnScrollListener {
        fun onScroll(scrollY: Int)
    }
}
