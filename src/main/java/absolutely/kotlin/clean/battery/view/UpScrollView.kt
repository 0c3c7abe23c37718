/*
 * Links a header, a content view and a scroll view stacked in a FrameLayout. As the scroll view
 * reports scrollY, the content view moves up from a 217 dp offset toward 0. The header shrinks to
 * the same height and fades out. setupChildren wires this only when exactly three children are
 * present.
 */
package absolutely.kotlin.clean.battery.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import app.device.ScreenUtils

class UpScrollView : FrameLayout {

    lateinit var titleView: ViewGroup

    lateinit var view: View
    lateinit var myScrollView: MyScrollView

    constructor(context: Context) : super(context) {

        setupChildren()

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        setupChildren()

    }

    fun setupChildren() {
        // With any other child count the lateinit fields stay unset, and scrollToContent throws.
        if (childCount == 3) {
            titleView = getChildAt(0) as ViewGroup
            view = getChildAt(1)

            view.y = ScreenUtils.dpToPx(217f).toFloat()

            // The type check is for ScrollView, but the cast needs the child to be a MyScrollView.
            if (getChildAt(2) is ScrollView) {
                myScrollView = getChildAt(2) as MyScrollView
                myScrollView.onScrollListener = object: MyScrollView.OnScrollListener {
                    override fun onScroll(scrollY: Int) {
                        var to = scrollY
                        if(to < 0) {
                            to = 0
                        }

                        // At 2 px per dp, 217 dp is 434 px; scrollY 100 gives frameY 334, and
                        // scrollY 500 is clamped to 0.
                        var frameY = (ScreenUtils.dpToPx(217f) - to).toFloat()
                        if(frameY < 0) {
                            frameY = 0f
                        }

                        view.y = frameY


                        val props = titleView.layoutParams
                        props.height = frameY.toInt()
                        titleView.layoutParams = props


                        // bottom comes from the last layout pass, since the new height takes
                        // effect only at the next layout.
                        val titleViewHeight = titleView.bottom

                        var alphaValue = (titleViewHeight - to)

                        if(alphaValue < 0) {
                            alphaValue = 0
                        } else if(alphaValue > titleViewHeight) {
                            alphaValue = titleViewHeight
                        }

                        // The clamp keeps alpha between 0 and 1. With bottom 434 and scroll 217 it
                        // is 0.5.
                        val alpha = alphaValue*1f/titleViewHeight

                        titleView.alpha = alpha * 1f
                    }

                }
            }
        }
    }

    fun scrollToContent() {
        // From the top, scrolling by the full 217 dp offset collapses the header completely.
        myScrollView.scrollBy(0, ScreenUtils.dpToPx(217f))
    }
}
