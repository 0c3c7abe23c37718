/*
 * Hosts a ViewPager of fragments above a row of bottom tabs, and paints a rounded pill behind the
 * tabs that follows page scrolling. addTab adds to the fragment list that the adapter shares and
 * to the tab list. It then rebuilds clTab's children and a horizontal constraint chain so the tabs
 * split its width. The companion onPageScrolled forwards the scroll position to updateIndicator,
 * which stretches and moves indicatorRect. onSizeChanged sets the pill's vertical span and the tab
 * width, and dispatchDraw paints the pill before the children.
 */
package absolutely.kotlin.clean.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import app.main.core.R
import app.analytics.AnalyticsHelper
import app.device.ScreenUtils
import app.ui.tabs.MainFragmentAdapter
import app.ui.tabs.MainPageChangeListener
import app.ui.tabs.MainTabClickListener
import app.ui.tabs.TabItemView
import kotlinx.android.synthetic.main.main_viewpager_2.view.*

// 带底部 Tab 和滑动指示器的 ViewPager
class MainViewPager : ConstraintLayout {
    // Width of one tab slot in px, this view's width split evenly across tabViews; it is set in
    // onSizeChanged and used by every indicator position.
    private var tabWidth = 0
    private var viewHeight = 0
    private var indicatorTop = 0f
    private var indicatorBottom = 0f
    // This is the same list instance handed to MainFragmentAdapter in the constructor, so addTab
    // appends here and then only notifies the adapter.
    private var fragments: MutableList<Fragment> = ArrayList()
    // Kept in the same order as fragments; a view's position here is the index given to its click
    // listener.
    @JvmField var tabViews: MutableList<TabItemView> = ArrayList()
    private var tabNames: MutableList<String> = ArrayList()
    private  var activity: AppCompatActivity
    private  var pagerAdapter: MainFragmentAdapter
    // Rounded pill behind the tabs; its top and bottom come from onSizeChanged and its left and
    // right from updateIndicator.
    private var indicatorRect: RectF = RectF()
    // Corner radius of the pill, 16dp converted to px.
    var range: Float = 0f
    private var paint: Paint = Paint()
    // Width of the pill at rest, 108dp in px; mid-swipe the pill stretches up to twice this width.
    var roundRectWidth: Int
    // Setting this also recolours paint, so the next draw uses the new colour.
    var btnColor: Int = 0
        set(value) {
            paint.color = value
            field = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The view works only inside an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        activity = context as AppCompatActivity
        pagerAdapter =  MainFragmentAdapter(activity.supportFragmentManager, fragments)
        range = ScreenUtils.dp(16F) * 1.0f
        btnColor =  resources.getColor(R.color.theme_red)
        roundRectWidth =  ScreenUtils.dp(108F)
    // Inflating into this view creates the synthetic vp_main and clTab used below, so they can't
    // be touched before this line.
    LayoutInflater.from(context).inflate(R.layout.main_viewpager_2, this)

    // 设置适配器
    vp_main.adapter = pagerAdapter

    // Keeps two pages on each side of the current one alive.
    vp_main.offscreenPageLimit = 2
    AnalyticsHelper.logEvent("首页展示")
    vp_main.addOnPageChangeListener(MainPageChangeListener(this))

    paint.color =  btnColor
    paint.style =  Paint.Style.FILL
    paint.isAntiAlias =  true
  }

  /**
   * 设置底部bar
   * @param pageTitle 在底部的名字
   * @param res 图标资源
   */
  fun addTab(fragment: Fragment, pageTitle: String, @DrawableRes res: Int, @DrawableRes selectedRes: Int) {
    tabNames.add(pageTitle)
    fragments.add(fragment)
    pagerAdapter.notifyDataSetChanged()

    // 添加 TabView 到 ConstraintLayout 并为 TabView 设置布局、监听器
    tabViews.add(TabItemView(context).apply {
      // The size is read before the add, so tabs get ids 255, 256 and so on in order; the
      // ConstraintSet below needs these ids to chain them.
      id =  255 + tabViews.size
      setIcons(res, selectedRes).setTitle(pageTitle)
    })

    // All tabs are detached and re-added on each call, so every tab gets a listener with its
    // current index and the first tab is marked chosen again.
    clTab.removeAllViews()
    for ((index, view) in tabViews.withIndex()) {
      view.setOnClickListener(
        MainTabClickListener(index,this)
      )
      clTab.addView(view)
      if (index == 0) view.setChoose(true)
    }
    // 动态改变约束
    with(ConstraintSet()) {
      // Cloning copies clTab's current constraints, so applyTo changes only the ones set below.
      clone(clTab)
      for ((i, v) in tabViews.withIndex()) {
        constrainWidth(v.id, 0) // 宽：0，自适应屏幕宽， 这里并不区分第一个view，因为之后每 add 一个 tabItemView 都会全部刷新它们的位置
        constrainHeight(v.id, ViewGroup.LayoutParams.MATCH_PARENT) // 高度，填充满

        // 顶部约束，对所有的view都一样
        connect(v.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // 底部约束，对所有的view都一样
        connect(v.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // With three tabs, 255 starts at the parent and ends at 256, 256 sits between 255 and 257,
        // and 257 ends at the parent; these two-way links form a chain in which the zero widths
        // share clTab evenly.
        if (i == 0) { // 第一个view左边 约束左侧
          connect(v.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          if (tabViews.size == 1) {
            connect(v.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
          } else {
            // end和下一个view的start约束
            connect(v.id, ConstraintSet.END, tabViews[i + 1].id, ConstraintSet.START)
          }
        } else if (i == tabViews.size - 1) { // 最后一个view右边 约束右侧
          connect(v.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
          // 最后一个view的start和上一个view约束
          connect(v.id, ConstraintSet.START, tabViews[i - 1].id, ConstraintSet.END)
        } else { //view总数>2且view不是第一个也不是最后一个
          // i 与i-1左约束
          connect(v.id, ConstraintSet.START, tabViews[i - 1].id, ConstraintSet.END)
          // i 与 i+1右约束
          connect(v.id, ConstraintSet.END, tabViews[i + 1].id, ConstraintSet.START)
        }
      }
      applyTo(clTab)
    }
  }

    fun findViewCached(id: Int): View? = findViewById(id)

      // The raw span is 2*roundRectWidth wide. Its left is clamped to the pill's resting left in
      // tab position, and its right to the resting right in tab position+1. With tabWidth 360 and
      // roundRectWidth 108, offset 0 gives 18..234, clamped to 126..234, centred in tab 0. Offset
      // 0.5 gives 252..468 with no clamp. Offset 1 gives 486..702, clamped to 486..594, centred in
      // tab 1.
      fun updateIndicator(position: Int, offset: Float) {
        // 计算左右
        val left = (tabWidth - roundRectWidth * 3) / 2 + position * tabWidth + (roundRectWidth + tabWidth) * offset
        val right = roundRectWidth * 2 + left

        var finalLeft = left
        var finalRight = right

        if (left < (tabWidth - roundRectWidth) / 2 + position * tabWidth) {
            finalLeft = ((tabWidth - roundRectWidth) / 2 + position * tabWidth).toFloat()
        }

        if (right > roundRectWidth / 2 + (tabWidth / 2 + (position + 1) * tabWidth)) {
            finalRight = (roundRectWidth / 2 + (tabWidth / 2 + (position + 1) * tabWidth)).toFloat()
        }

        indicatorRect.left = finalLeft
        indicatorRect.right = finalRight

        invalidate()
    }

    // White background first, then the pill, then super draws the children, so the tab views
    // appear on top of the pill.
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawColor(Color.WHITE)
        canvas?.drawRoundRect(indicatorRect, range, range, paint)
        super.dispatchDraw(canvas)
    }

    // The pill spans from 44dp to 12dp above the bottom edge, so it is 32dp tall, and it is reset
    // onto tab 0 after each resize.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        tabWidth = w / tabViews.size
        indicatorTop = viewHeight - ScreenUtils.dp(44F) * 1.0f
        indicatorBottom = viewHeight - ScreenUtils.dp(12F) * 1.0f

        indicatorRect.top = indicatorTop
        indicatorRect.bottom = indicatorBottom
        updateIndicator(0, 0f)
    }

    companion object {
        // Scrolling moves the indicator pill under the tabs.
        @JvmStatic
        fun onPageScrolled(pager: MainViewPager, position: Int, offset: Float, offsetPixels: Int) =
            pager.updateIndicator(position, offset)
    }
}
