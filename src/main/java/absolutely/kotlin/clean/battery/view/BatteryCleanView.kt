/*
 * Draws an animated cleaning circle: a white center disc, four offset circles that rotate around
 * it, and, while showBubles is true, bubbles that spiral inward and vanish under the disc. A
 * ValueAnimator sweeps degree from 0 to 360 and redraws on each frame. A coroutine started by the
 * showBubles setter adds random Bubble objects to the shared bubbles list, and onDraw advances,
 * removes and paints them. The paused and attached flags, driven by visibility and window
 * callbacks, gate that coroutine. Geometry is zero until onSizeChanged sets the radii and center
 * and starts the animator.
 */
package absolutely.kotlin.clean.battery.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import b0.o.b
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BatteryCleanView : View {
    private var orbitPaint = Paint()
    private var centerPaint = Paint()
    private lateinit var animator: ValueAnimator

    private var radius: Float = 0f // center circle radius
    private var dotRadius: Float = 0f // orbit dot radius
    /**
     * Time for one full 0 to 360 turn; setDuration builds a new animator with another value.
     */
    private var duration: Long = 500L

    /**
     * Center of the view, set in onSizeChanged; the center disc and the bubble spiral are computed
     * around it.
     */
    private var x: Float = 0f
    private var y: Float = 0f
    /**
     * Current animator value in degrees, added to each orbit circle's angle.
     */
    private var degree = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orbitPaint.apply {
            color = 0x4D00C4E1
            isAntiAlias = true
        }
        centerPaint.apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        bubblePaint.apply {
            isAntiAlias = true
            // Its alpha is replaced per bubble in onDraw, so only the RGB part of this value
            // shows.
            color = 0xc4e1
        }
        // The animator is built here but not started; onSizeChanged or a change to VISIBLE starts
        // it.
        setupAnimator(duration)
    }

    /**
     * Every assignment of true starts another spawn loop, so one already running is not reused.
     * Assigning false ends the running loop after its current bubble.
     */
    var showBubles = false
        set(value) {
            if(value) {
                // spawns bubbles in the background while the view is attached
                scope.launch(Dispatchers.IO) {
                    var count = 0
                    while (attached) {
                        // The loop checks every 1000 / 20 = 50 ms.
                        delay(1000L / 20)
                        // While paused, the loop keeps polling without adding bubbles until it is
                        // detached.
                        if (!paused) {
                            count++
                            val bubble = Bubble()
                            bubble.apply {
                                // nextFloat() is below 1, so radius is 0 to 35 after truncation,
                                // the starting distance 0 to 19, the angle 0 to 359 degrees and
                                // speed below 1 per frame.
                                radius = (random.nextFloat() * 36).toInt()
                                distance = random.nextInt(20).toFloat()
                                this.angle = random.nextInt(360)
                                speed = random.nextFloat()
                            }
                            bubbles.add(bubble)
                            // count is at least 1 here, so each loop adds one bubble and exits.
                            // While showBubles is still true, setting it again runs the setter,
                            // which starts the next loop.
                            if (count >= 0) {
                                delay(100)
                                if (showBubles) showBubles = true
                                break
                            }
                        }
                    }
                }
            }
            // Assigning false launches nothing; the running loop reads this value after its 100 ms
            // delay and does not start another.
            field = value
        }
    /**
     * Written by the spawn coroutine on an IO thread and read, updated and pruned by onDraw on the
     * UI thread.
     */
    internal val bubbles = mutableListOf<Bubble>()
    private val bubblePaint = Paint()
    private var scope: CoroutineScope = MainScope()
    internal var paused = false
    /**
     * Starts true so the first attach keeps the scope created with the view; cleared on detach,
     * which ends the spawn loop.
     */
    internal var attached = true

    internal var random = Random()

    /**
     * Holds one bubble's spiral state: angle in degrees, distance grown by speed on each draw, and
     * x, y recomputed from them.
     */
    class Bubble {
        var x = 0f
        var y = 0f
        var speed = 0f
        var radius = 0
        var angle = 0
        var distance = 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(showBubles) {
            for(bubble in b.a(bubbles)) {
                val distance = sqrt((bubble.x - this.x) * (bubble.x - this.x) + (bubble.y - this.y) * (bubble.y - this.y))
                if(distance <= radius) { //under center
                    bubbles.remove(bubble)
                    continue
                }
                // Alpha grows with distance over (width / 2) - radius, which is about 0.1 of the
                // width. With width 500 and radius 200 the divisor is 50, so distance 10 gives 0.2
                // * 255 = 51.
                bubblePaint.alpha = (bubble.distance / ((width / 2) - radius) * 255).toInt()
                val i = bubbles.indexOf(bubble)
                // Each draw turns the bubble 3 degrees.
                val angle = bubble.angle + 3
                bubble.angle = angle
                val angleHudu = Math.PI * (angle / 180f)
                bubble.distance += bubble.speed
                // The spiral radius is the center coordinate minus distance, so the bubble moves
                // inward as distance grows. In a 500 px square it reaches the 200 px disc near
                // distance 50, which is also where alpha reaches 255.
                val x = this.x.toDouble() + (this.x - bubble.distance) * sin(angleHudu)
                val y = this.y.toDouble() + (this.y - bubble.distance) * cos(angleHudu)
                bubble.x = x.toFloat()
                bubble.y = y.toFloat()
                bubbles[i] = bubble
                canvas.drawCircle(bubble.x, bubble.y, bubble.radius.toFloat(), bubblePaint)
            }
        }
        // orbit dots
        (1..4).forEach {
            // Four circles 90 degrees apart, all shifted by the animator's degree.
            val angleHudu = Math.PI * ((it * 90f + degree) / 180f)
            // Each circle has radius dotRadius and its center sits dotRadius - radius from the
            // middle. With w = 500 that is a 220 px circle shifted 20 px, so only a crescent shows
            // beyond the disc drawn after it.
            val x = width / 2f + (dotRadius -  radius) * Math.sin(angleHudu)
            val y = height/ 2f - (dotRadius - radius) * Math.cos(angleHudu)
            canvas.drawCircle(x.toFloat(), y.toFloat(), dotRadius, orbitPaint)

        }
        // center
        canvas.drawCircle(x, y, radius, centerPaint)
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The local value is written to the field only at the end, so paused always matches the
        // latest visibility.
        var paused = false
        if(visibility != View.VISIBLE) {
            animator.pause()
            paused = true

        } else {
            // start() runs the sweep again from 0 instead of resuming at the paused degree.
            animator.start()
        }
        this.paused = paused
    }

    private fun setupAnimator(duration: Long) {
        animator = ValueAnimator.ofInt(0, 360).also {
            it.setDuration(duration)
            it.repeatCount = ValueAnimator.INFINITE
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { animation ->
                degree = animation.animatedValue  as Int
                // Bubbles move only when onDraw runs, so these per-frame invalidations also drive
                // the bubble motion.
                postInvalidate()
            }
        }
    }


    /**
     * A view attached again after a detach gets a new scope, and its bubbles start again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attached) {
            attached = true
            scope = MainScope()
            // Assigning true again runs the setter, which launches a new spawn loop in the new
            // scope.
            if (showBubles) showBubles = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
        attached = false
        // Cancelling the scope also cancels a spawn loop that is waiting in delay.
        scope.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both radii come from the width only; w = 500 gives radius 200 and dotRadius 220.
        radius = 0.4f * w
        dotRadius = 0.44f * w
        // The animator starts again on every size change.
        animator.start()
        x = width / 2f
        y = height / 2f
    }

    /**
     * The new animator is not started here; it runs after the next size change or a change to
     * VISIBLE.
     */
    fun setDuration(duration: Long) {
        animator.cancel()
        setupAnimator(duration)
    }

}
