/*
 * Caps a FrameLayout's measured height at a maximum derived from the screen height. The
 * constructors read an optional ratio and an absolute maximum from XML, updateMaxHeight combines
 * them once, and onMeasure clamps the height in every measure mode before measuring the children.
 */
package absolutely.kotlin.clean.base.view

import absolutely.kotlin.clean.R
import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.FrameLayout
import kotlin.math.min

class FrameLayoutHeightMax : FrameLayout {
    private var heightRatio = DEFAULT_HEIGHT_RATIO
    private var maxHeight = DEFAULT_MAX_HEIGHT

    constructor(context: Context) : super(context) {
        // Without attributes the defaults apply, giving 0.6 of the screen height.
        updateMaxHeight()
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        readAttributes(context, attrs)
        updateMaxHeight()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        readAttributes(context, attrs)
        updateMaxHeight()
    }

    private fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        return display.height
    }

    // Limits the max height to heightRatio of the screen height
    private fun updateMaxHeight() {
        // A maxHeight of zero or below counts as unset and becomes heightRatio times the screen
        // height; otherwise the smaller value wins: on a 2000 px screen with ratio 0.6, 800 stays
        // 800 and 1500 becomes 1200.
        maxHeight =
            if (maxHeight <= 0) heightRatio * getScreenHeight(context) else min(
                maxHeight,
                heightRatio * getScreenHeight(context)
            )
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.FrameLayoutHeightMax
        )
        val indexCount = a.indexCount
        // Only attributes actually set are visited, so unset ones keep their defaults.
        for (index in 0 until indexCount) {
            val attr = a.getIndex(index)
            if (attr == R.styleable.FrameLayoutHeightMax_fl_maxHeightRatio) {
                heightRatio = a.getFloat(
                    attr,
                    DEFAULT_HEIGHT_RATIO
                )
            } else if (attr == R.styleable.FrameLayoutHeightMax_fl_maxHeight) {
                maxHeight = a.getDimension(
                    attr,
                    DEFAULT_MAX_HEIGHT
                )
            }
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode == MeasureSpec.EXACTLY) {
            if (!(heightSize <= maxHeight)) heightSize = maxHeight.toInt()
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            if (!(heightSize <= maxHeight)) heightSize = maxHeight.toInt()
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            if (!(heightSize <= maxHeight)) heightSize = maxHeight.toInt()
        }
        // The mode is kept and only the size is lowered, so EXACTLY still forces the clamped size
        // and AT_MOST still lets content be smaller.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
            heightSize,
            heightMode
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val DEFAULT_HEIGHT_RATIO = 0.6f
        private const val DEFAULT_MAX_HEIGHT = 0f
    }
}
