/*
 * Draws a filled sine wave whose level follows progress and scrolls sideways, with fading bubbles
 * rising over it. A ValueAnimator moves scrollOffset across one wavelength and invalidates each
 * frame. onDraw then advances every entry in ripples, drops those reaching the top, and rebuilds
 * the wave path from progress, amplitude, wavelength and scrollOffset. The animator and a
 * RippleTask coroutine start once the view has a size, the animator pauses while the view is
 * hidden, and detaching cancels both the animator and the coroutine scope.
 */
package absolutely.kotlin.clean.clean.junk.ui

import absolutely.kotlin.clean.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.cleaner.junk.scan.RippleTask
import app.device.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Random

/**
 * 带气泡的水波进度动画
 */
class WaveScanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var circlePaint: Paint = Paint()
    var wavePaint: Paint = Paint()
    var wavePath = Path()

    // 当前是否停止绘制
    var isPaused: Boolean = false

    // 正在运行
    var running: Boolean = true

    // 数据进度条
    var progress: Float = 50f
        set(value) {
            // Setting progress redraws at once, so the wave level moves without waiting for the
            // next animator frame.
            field = value
            invalidate()
        }

    // 正弦波的振动幅度
    var amplitude = 0f

    /**
     * 正弦波的波长
     */
    var wavelength = 0f
    var scrollOffset = 0
    var animator: ValueAnimator

    /**
     * onDraw loops over a copy of this list and removes bubbles from this list as they reach the
     * top.
     */
    val ripples = mutableListOf<WaveRipple>()
    /**
     * Main-thread scope that owns the bubble task; it is cancelled on detach so the task ends with
     * the view.
     */
    val scope = MainScope()

    class WaveRipple(
        // 半径
        var radius: Int = 0,

        // 纵向速度
        var speedY: Float = 0f,

        // 横向速度
        var speedX: Float = 0f,

        // 透明度上限（随高度变化）
        var maxAlpha: Float = 0f,

        // 当前圆点位置
        var x: Float = 0f,
        var y: Float = 0f
    )

    // 随机生成器
    var random: Random? = null

    init {
        wavePaint.isAntiAlias = true
        wavePaint.style = Paint.Style.FILL_AND_STROKE
        wavePaint.color = context.resources.getColor(R.color.color_brand_primary_light)

        circlePaint.isAntiAlias = true
        circlePaint.color = 0xFFFFFF

        wavelength = ScreenUtils.wavelengthPx()
        amplitude = ScreenUtils.dpToPx(20f).toFloat()

        // Each 2000 ms cycle moves scrollOffset from 0 to one wavelength; the wave repeats every
        // wavelength, so restarting at 0 shows no jump.
        animator = ValueAnimator.ofInt(0, wavelength.toInt())
        animator.duration = 2000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            scrollOffset = it.animatedValue as Int
            this@WaveScanView.postInvalidate()
        }
        random = Random()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Looping over a snapshot lets the loop remove entries from ripples without breaking the
        // iteration.
        val list = ripples.toList()
        // 逐个分析所有小气泡
        list.forEach { ripple ->
            try {
                // 如果当前已经移动到达顶部，移除气泡
                if (ripple.y - ripple.speedY <= 0) {
                    ripples.remove(ripple)
                } else {
                    // 透明度
                    circlePaint.alpha = ((ripple.maxAlpha * ripple.y) / height).toInt()
                    val indexOf = ripples.indexOf(ripple)
                    // X坐标
                    val x = ripple.x + ripple.speedX
                    // Keeps the whole circle inside the view: with radius 10 and width 500, x is
                    // held between 10 and 490.
                    ripple.x = when {
                        x <= ripple.radius -> ripple.radius.toFloat()
                        x >= width - ripple.radius -> width.toFloat() - ripple.radius
                        else -> ripple.x + ripple.speedX
                    }
                    // Y坐标信息
                    ripple.y -= ripple.speedY
                    ripples[indexOf] = ripple

                    canvas.drawCircle(ripple.x, ripple.y, ripple.radius.toFloat(), circlePaint)
                }
            } catch (e: Exception) {
            }
        }
        wavePath.reset()
        // 绘制正弦波形
        val startX = -wavelength.toInt() + scrollOffset
        // 从进度对应的高度开始绘制
        wavePath.moveTo(startX.toFloat(), height.toFloat() * (100f - progress) / 100f)
        // Each pass adds one full wavelength. With width 1080, wavelength 400 and scrollOffset 0,
        // i takes 1080, 680, 280 and -120, giving four waves from x -400 to 1200, which covers the
        // width.
        for (i in width downTo startX step wavelength.toInt()) {
            // There are two relative curves per wavelength: the first dips by amplitude (y grows
            // downward) and the second rises by the same amount, ending back on the baseline.
            wavePath.rQuadTo(
                wavelength / 4f, amplitude, wavelength / 2f, 0f
            )
            wavePath.rQuadTo(
                wavelength / 4f, -amplitude, wavelength / 2f, 0f
            )
        }
        // Dropping to the bottom corners closes the region under the wave, which the fill paints
        // as the water.
        wavePath.lineTo(width.toFloat(), height.toFloat())
        wavePath.lineTo(0f, height.toFloat())

        // 绘制主图像
        canvas.drawPath(wavePath, wavePaint)
    }

    /**
     * 尺寸确定后启动动画与气泡任务
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each size change starts the animator and launches another RippleTask on a background
        // dispatcher inside scope.
        animator.start()

        scope.launch(Dispatchers.Default, block = RippleTask(this@WaveScanView))
    }

    /**
     * 可见后才开始绘制动画，否则暂停
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            animator.start()
            isPaused = false
        } else {
            // While hidden the animator is paused, so no frame invalidations are posted.
            animator.pause()
            isPaused = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling scope ends the coroutines launched in onSizeChanged, and running is cleared
        // alongside it.
        animator.cancel()
        running = false
        scope.cancel()
    }
}
