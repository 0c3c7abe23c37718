/*
 * Draws a scan sweep: a vertical line moves across the view, and a gradient rectangle fills the
 * area from the left edge to the line. startAnimation builds a 0 to 1 ValueAnimator that reverses
 * direction. Each update recomputes lineX, the shader and titleRec, and onDraw paints them. When
 * the animator ends, listener.onScanFinished runs unless the hosting Activity is finishing.
 * startAnimation must run before stopAnimation, and listener must be set before the animation
 * ends.
 */
package absolutely.kotlin.clean.battery.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScanView : View{

    private lateinit var paint:Paint
    private lateinit var moveAnim: ValueAnimator

    private var lineX = 0f
    /**
     * Copied from onSizeChanged; they give the line's travel and its length.
     */
    internal var width = 0
    internal var height = 0
    /**
     * Read only when startAnimation runs. With REVERSE, each repeat is one pass back, so 1 gives a
     * sweep there and back, 4000 ms in all.
     */
    var repeatCount = 0

    private val duration = 2000L

    private var lineColor = Color.parseColor("#00C4E1")
    private var gradientEnd = Color.parseColor("#8000C4E1")
    private var gradientStart = Color.parseColor("#0000C4E1")

    private var drawFilter: PaintFlagsDrawFilter? = null

    private lateinit var titleRec: Rect
    lateinit var listener: OnScanFinishedListener
    /**
     * Rebuilt on every animation update to stretch from the left edge to the line.
     */
    private var shader: Shader? = null

    constructor(context: Context):super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet):super(context, attributeSet) {
        init()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawFilter = drawFilter
        // The shader is cleared after the rectangle so the line is drawn in the solid lineColor.
        paint.shader = shader
        canvas.drawRect(titleRec, paint)
        paint.shader = null
        paint.color  = lineColor
        canvas.drawLine(lineX,0f,lineX,height.toFloat(),paint)
    }

    private fun init(){
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 10f
        }

        titleRec = Rect()

        // With no bits to clear, this filter adds anti-aliasing and bitmap filtering to every
        // paint drawn on the canvas.
        drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }


    /**
     * The shader is not rebuilt here, so the new colors appear on the next animation update.
     */
    fun setColors(gradientEnd:Int, gradientStart:Int, lineColor:Int){
        this.gradientEnd = gradientEnd
        this.gradientStart = gradientStart
        this.lineColor = lineColor
    }

    fun startAnimation(){

        // Each call builds a new animator and replaces the field.
        moveAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@ScanView.duration

            // a repeat count of 0 means repeat forever
            this.repeatCount = if (this@ScanView.repeatCount == 0) ValueAnimator.INFINITE else this@ScanView.repeatCount
            repeatMode = ValueAnimator.REVERSE
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // With width 1000 and fraction 0.5 the line is at x 500; the decelerating
                // interpolator slows it near each edge.
                lineX = fraction * width
                shader = LinearGradient(0f, 0f, lineX, 0f, gradientStart, gradientEnd, Shader.TileMode.CLAMP)
                titleRec.set(0, 0, lineX.toInt(), height)

                val activity = context as? Activity
                if (activity?.isFinishing == true) {
                    moveAnim.cancel()
                }

                postInvalidate()

            }
            addListener(object:AnimatorListenerAdapter(){
                // A cancel also ends the animator, so stopAnimation reaches this callback too.
                // With an infinite repeat count it is the only way here.
                override fun onAnimationEnd(animator:Animator){
                    super.onAnimationEnd(animator)
                    // The context must be an Activity, or this cast throws.
                    val activity = context as Activity
                    if(activity.isFinishing){
                        return
                    }
                    listener.onScanFinished()
                }
            })
        }
        moveAnim.start()
    }

    fun stopAnimation(){
        // Throws if startAnimation has not run, since moveAnim is unset until then.
        moveAnim.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
            width = w
            height = h
    }

    interface OnScanFinishedListener{
        fun onScanFinished()
    }

}
