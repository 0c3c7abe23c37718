/*
 * Builds a popup window holding a vertical stack of text items on the popup background drawable.
 * The init block pads the container, sets it as the content view and, with a background drawable
 * and isOutsideTouchable set, lets touches outside close the popup. Callers add rows with addItem,
 * each with its own click listener, then call sizeToContent before showing.
 */
package app.lock.menu

import absolutely.kotlin.clean.R
import app.device.ScreenUtils
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

class ItemPopupMenu(private val context: Context) : PopupWindow() {
    private val container: LinearLayout = LinearLayout(context)
    /**
     * 32dp converted to pixels once; used as both the view height and the layout height of each
     * row.
     */
    private val itemHeight: Int = ScreenUtils.dpToPx(32f)

    fun addItem(itemString: String,onClickListener: View.OnClickListener){
        val  textView = TextView(context)
        textView.height = itemHeight
        textView.text = itemString
        textView.setTextColor(context.getResources().getColor(R.color.white))
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        textView.textSize = 14f
        textView.setOnClickListener(onClickListener)
        container.addView(textView)
        // The LinearLayout assigns default layout params only during addView, so they can be read
        // and cast only after that call.
        val layoutParams: LinearLayout.LayoutParams = textView.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = itemHeight
        layoutParams.weight = -2f
        textView.layoutParams = layoutParams
    }

    fun sizeToContent (){
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Measuring with no constraints gives the container its natural size, so its measured
        // width and height are set for the wrap-content window.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    init {
        container.setPadding(ScreenUtils.dpToPx(16f),ScreenUtils.dpToPx(8f), ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(8f))
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundResource(R.drawable.applock_bg_popup)
        contentView = container
        setBackgroundDrawable(context.resources.getDrawable(R.drawable.applock_bg_popup))
        isOutsideTouchable = true
    }
}
