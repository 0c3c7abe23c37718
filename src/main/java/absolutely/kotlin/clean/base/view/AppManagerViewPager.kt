/*
 * Shows a row of text tabs above a ViewPager of fragments and draws a rounded indicator behind the
 * selected tab. addTab appends to the fragments list that the pager adapter shares, then rebuilds
 * the whole tab row. Page scrolling reaches the private updateIndicator through
 * onPageScrolledStatic, which stretches the indicator toward the next tab and shrinks it onto that
 * tab.
 */
package absolutely.kotlin.clean.base.view

import absolutely.kotlin.clean.R
import app.device.ScreenUtils
import app.ui.tabs.FragmentListAdapter
import app.ui.tabs.PageClickListener
import app.ui.tabs.TitleColorPageListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

class AppManagerViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var tabWidth = 0
    private var rectTopOffset = 0.0f
    private var rectBottomOffset = 0.0f
    var indexPage = 0
    /**
     * This same list instance is handed to pagerAdapter, so adding to it and calling
     * notifyDataSetChanged updates the pages.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    @JvmField var tabViews: MutableList<TextView> = ArrayList()
    var tabNames: MutableList<String> = ArrayList()

    /**
     * The context must be an AppCompatActivity, because its fragment manager backs the adapter;
     * any other context fails this cast.
     */
    private var appActivity: AppCompatActivity =
        context as AppCompatActivity
    private val pagerAdapter: FragmentListAdapter = FragmentListAdapter(appActivity.supportFragmentManager, fragments)
    private var indicatorRect = RectF()
    private var cornerRadius: Float = ScreenUtils.dpToPx(16f) * 1.0f
    private var indicatorPaint: Paint = Paint()
    private var btnColor = this.resources.getColor(R.color.App_Manager_Indicator)
    var roundRectWidth = ScreenUtils.dpToPx(72f)
    fun findViewCached(id: Int): android.view.View? = findViewById(id)

    private fun setBtnColor(@ColorInt color: Int) {
        indicatorPaint.color = color
        btnColor = color
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ui_app_manager_viewpage, this)
        val viewPager = findViewById<ViewPager>(R.id.vpList)
        viewPager.adapter = pagerAdapter
        findViewById<ViewPager>(R.id.vpList).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.vpList).addOnPageChangeListener(TitleColorPageListener(this))
        indicatorPaint.color = this.btnColor
        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.isAntiAlias = true

    }

    // Moves the indicator between the current tab and the next one while paging
    private fun updateIndicator(position: Int, positionOffset: Float) {
        // At rest the indicator is rw wide and centered on a tab, mid-scroll it widens up to 2*rw:
        // with tw=360 and rw=72, offset 0 gives left 72 raised to 144 and right 216, offset 0.5
        // gives 288 to 432, offset 1 gives left 504 and right 648 lowered to 576.
        val tw = tabWidth
        val rw = roundRectWidth

        var left = (tw - 3 * rw) / 2 + position * tw + (rw + tw) * positionOffset
        var right = left + 2 * rw

        if (left < (tw - rw) / 2 + position * tw) {
            left = (((tw - rw) / 2 + position * tw).toFloat())
        }
        val nextPosition = position + 1
        // Right never passes the right edge of an rw-wide box centered on the next tab.
        if (right > (tw / 2 + nextPosition * tw) + rw / 2) {
            right = (tw / 2 + nextPosition * tw + rw / 2).toFloat()
        }
        indicatorRect.left = left
        indicatorRect.right = right
        invalidate()
    }

    companion object {
        /**
         * Static entry point so code outside the class can move the private indicator;
         * positionOffsetPixel is not used.
         */
        @JvmStatic
        fun onPageScrolledStatic(
            pager: AppManagerViewPager, position: Int, positionOffset: Float, positionOffsetPixel: Int
        ) {
            pager.updateIndicator(position, positionOffset)
        }
    }

    /**
     * The indicator is drawn over the white background and before the children, so the tab text
     * appears on top of it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawColor(Color.WHITE) // Draw white background
        canvas?.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint)
        super.dispatchDraw(canvas) // Draw child views
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Integer division by the tab count, so at least one tab must be added before the first
        // layout or this throws.
        tabWidth = newWidth / tabViews.size
        rectTopOffset = ScreenUtils.dpToPx(8f).toFloat() * 1.0f
        rectBottomOffset = ScreenUtils.dpToPx(40f).toFloat() * 1.0f
        indicatorRect.top = rectTopOffset
        indicatorRect.bottom = rectBottomOffset
        // Puts the indicator back on the first tab on every size change, whatever page is showing.
        updateIndicator(0, 0.0f)
    }

    fun addTab(fragment: Fragment, tabName: String) {
        tabNames.add(tabName)
        fragments.add(fragment)
        pagerAdapter.notifyDataSetChanged()
        // Create a new TextView for the tab
        val tabTextView = TextView(context).apply {
            // Each id follows the tab's position so the ConstraintSet below can address every tab
            // by id.
            id = 238 + tabViews.size
            text = tabName
            setTextColor(context.resources.getColor(R.color.App_Manager_Item_Color))
        }

        // Add the new tab to the list of tab views
        tabViews.add(tabTextView)

        // Clear the existing views from the ConstraintLayout and add the updated tab views
        findViewById<ConstraintLayout>(R.id.clTab).removeAllViews()
        // Every tab is re-added and gets a fresh click listener with its current index; only the
        // first tab is recolored white, matching the indicator's starting place.
        for ((index, tabView) in tabViews.withIndex()) {
            tabView.setOnClickListener(PageClickListener(index, this))

            // Add the tab view to the ConstraintLayout
            tabView.gravity = Gravity.CENTER
            findViewById<ConstraintLayout>(R.id.clTab).addView(tabView)

            // Set the initial color for the first tab
            if (index == 0) {
                tabView.setTextColor(Color.WHITE)
            }
        }
        // Update the layout constraints
        val constraintSet1 = ConstraintSet()
        // Cloning after the views are re-added gives a set that contains every tab, and it is
        // applied back to the same layout.
        constraintSet1.clone(findViewById<ConstraintLayout>(R.id.clTab))
        // Links each tab to its neighbours and the two outer tabs to the layout, so the tabs form
        // one row that shares the width; a single tab connects to the layout on both sides.
        for ((index, tabView) in tabViews.withIndex()) {
            constraintSet1.constrainWidth(tabView.id, 0)
            constraintSet1.constrainHeight(tabView.id, -1)
            constraintSet1.connect(tabView.id, 3, 0, 3)
            constraintSet1.connect(tabView.id, 4, 0, 4)

            if (index == 0) {
                constraintSet1.connect(tabView.id, 6, 0, 6)
                if (tabViews.size == 1) {
                    constraintSet1.connect(tabView.id, 7, 0, 7)
                } else {
                    constraintSet1.connect(tabView.id, 7, tabViews[index + 1].id, 6)
                }
            } else {
                if (index == tabViews.size - 1) {
                    constraintSet1.connect(tabView.id, 7, 0, 7)
                    constraintSet1.connect(tabView.id, 6, tabViews[index - 1].id, 7)
                } else {
                    constraintSet1.connect(tabView.id, 6, tabViews[index - 1].id, 7)
                    constraintSet1.connect(tabView.id, 7, tabViews[index + 1].id, 6)
                }
            }
        }
        constraintSet1.applyTo(findViewById<ConstraintLayout>(R.id.clTab))
    }
}
