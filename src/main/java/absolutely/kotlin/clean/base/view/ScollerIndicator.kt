/*
 * Draws a rounded pill behind a row of TextView tabs that follows a pager's position, and scrolls
 * the row along when there are more tabs than visible slots. tabCount, read from the index
 * attribute, is the number of visible slots and sets both each tab's width and the pill's width.
 * updateScroll turns position and offset into translateX for the pill and a scrollTo for the row;
 * dispatchDraw paints the pill before the children. Taps read the child's tag index, notify
 * OnTextClickListener and recolour the tabs through setTextColor.
 */
package absolutely.kotlin.clean.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.main.core.R
import app.device.ScreenUtils

class ScollerIndicator @JvmOverloads constructor(context: Context, attr: AttributeSet, defStyleAttr: Int = 0) :
        LinearLayout(context, attr, defStyleAttr) {

    private var tabWidth = 0
    /**
     * Horizontal shift of the pill in content px, equal to (position + offset) * tabWidth.
     */
    private var translateX = 0
    private var textClickListener: OnTextClickListener? = null
    /**
     * True after inflation only if every child was a TextView; it gates the first tab's white
     * text.
     */
    private var inflatedOk = false
    private var paint = Paint()
    private var tabViews: ArrayList<TextView> = ArrayList()
    private var indicatorRect = RectF()
    /**
     * Pill corner radius, 20dp converted to px.
     */
    private var cornerRadius = ScreenUtils.dp(20F).toFloat()
    /**
     * Number of visible tab slots, not the number of children; a negative attribute falls back to
     * 3.
     */
    private var tabCount = 0

    private val clickListener = TabClickListener()

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = resources.getColor(R.color.colorIndicatorText)
        val a = context.obtainStyledAttributes(attr, R.styleable.ScollerIndicator)
        tabCount = a.getInteger(R.styleable.ScollerIndicator_index, 3)
        if (tabCount < 0)
            tabCount = 3
        a.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        //在viewPager滑动的时候，移动至相应的offset乘以每个tab的宽
        canvas.save()
        canvas.translate(translateX.toFloat(), 0f)
        // The side inset in dp shrinks as slots increase: 3 slots give (4-3)*6+4 = 10dp, 2 slots
        // give 16dp, and 4 or more give 4dp.
        val widthOffset = (if (tabCount > 4) 0 else (4 - tabCount) * 6) + 4f
        indicatorRect.left = ScreenUtils.dp(widthOffset).toFloat()
        indicatorRect.right = (tabWidth.toFloat() - ScreenUtils.dp(widthOffset))
        // Drawn before super.dispatchDraw, so the text children paint over the pill.
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint)//绘制滑动块
        canvas.restore()

        super.dispatchDraw(canvas)
    }

    fun updateScroll(position: Int, offset: Float) {
        // With width 1080 and tabCount 3, tabWidth is 360, and position 1 with offset 0.5 gives
        // translateX 540.
        tabWidth = width / tabCount
        //更改位置,position表示当前tab的位置,offset表示后续tab与当前tab的偏移百分比
        translateX = ((position + offset) * tabWidth).toInt()

        //标签数多于可见数时，随滑动滚动标签栏
        var linePosition = position
        // The strip scrolls only when there are more children than visible slots, the swipe is
        // moving forward, and the position is from the second-last visible slot on. With two or
        // more slots the swipe to the last tab needs none, as the strip already shows it.
        if (position >= tabCount - 2 && offset > 0 && childCount > tabCount) {
            // With tabCount 3 and five children, position 1 scrolls the strip across 0..360 and
            // position 2 across 360..720. Position 3 is skipped because 720 already shows the last
            // three. With tabCount 1, linePosition stays at position, so the strip follows the
            // pill exactly.
            if (position != childCount - 2 || tabCount == 1) {
                if (tabCount != 1) {
                    linePosition -= tabCount - 2
                }
                scrollTo(linePosition * tabWidth + (tabWidth * offset).toInt(), 0)//移动
            }
        }
        invalidate()
    }

    /**
     * Each child gets a fixed width of screen width / tabCount, so tabCount children fill the
     * screen and the rest overflow and must be scrolled to; the tag holds the index that the click
     * listener reads back.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val count = childCount
        inflatedOk = true
        if (count == 0) {
            return
        }

        for (i in 0 until count) {
            try {
                val tv = getChildAt(i) as TextView
                val lp = tv.layoutParams as LinearLayout.LayoutParams
                lp.weight = 0f
                lp.width = ScreenUtils.screenWidthPx() / tabCount
                lp.gravity = Gravity.CENTER
                tv.layoutParams = lp
                tv.tag = i
                tv.setOnClickListener(clickListener)
                tabViews.add(tv)
            } catch (ce: Exception) {
                inflatedOk = false
                val lp = getChildAt(i).layoutParams as LinearLayout.LayoutParams
                lp.weight = 0f
                lp.width = ScreenUtils.screenWidthPx() / tabCount
                val tv = getChildAt(i)
                tv.layoutParams = lp
                tv.tag = i
                tv.setOnClickListener(clickListener)
            }
        }
        if (inflatedOk && tabViews.size > 1) {
            tabViews[0].setTextColor(resources.getColor(R.color.white))
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The pill runs from 8dp to 40dp below the top, 32dp tall, whatever the view's height.
        indicatorRect.top = ScreenUtils.dp(8f).toFloat()
        indicatorRect.bottom = ScreenUtils.dp(40f).toFloat()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // tabWidth starts at 0, so recomputing it here gives the pill a width before any scroll
        // update arrives.
        tabWidth = width / tabCount
        invalidate()
    }

    fun setOnClickTextListener(listener: OnTextClickListener?) {
        textClickListener = listener
    }

    interface OnTextClickListener {

        /**
         * 某项文字被点击了后，需要处理的事情
         *
         * @param index 序号
         */
        fun onTextClick(index: Int)
    }

    private inner class TabClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // Reads the index stored by onFinishInflate; the external listener runs before the
            // tabs are recoloured.
            val index = v.tag as Int
            textClickListener?.onTextClick(index)
            setTextColor(index)
        }
    }

    /**
     * Colours the chosen index white and the others black; indexes refer to tabViews, which match
     * child positions only when every child is a TextView.
     */
    fun setTextColor(choose: Int) {
        if (inflatedOk || context != null) {
            val count = tabViews.size
            for (i in 0 until count) {
                val color = if (i == choose) R.color.white else R.color.black
                tabViews[i].setTextColor(resources.getColor(color))
            }
        }
    }
}
