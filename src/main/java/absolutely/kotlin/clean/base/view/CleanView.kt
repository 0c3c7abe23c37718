/*
 * Draws a square cleaning animation: particles spawn at the rim, drift inward and vanish inside a
 * white center circle, while three translucent dots orbit it. A ValueAnimator drives the shared
 * angle and requests redraws; a coroutine adds particles every 20 ms until the animator passes 40%
 * of its run, and onDraw moves, fades and removes them. onSizeChanged derives every radius from
 * the width and restarts both the animator and the spawn loop.
 */
package absolutely.kotlin.clean.base.view

import app.device.ScreenUtils
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import java.util.Random
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CleanView @JvmOverloads constructor(context: Context, att : AttributeSet? = null, defa : Int = 0)
    : View(context, att, defa) {

    private var dotPaint = Paint()
    private var centerPaint = Paint()
    private val circlePaint = Paint()
    private var angle: Int = 0
    private var innerRadius = 0f
    private var dotRadius = 0f
    private var centerX = 0f
    private var centerY = 0f
    private var orbitRadius = 0f

    private var paused = false

    private var random = Random()
    private val scope: CoroutineScope = MainScope()
    private var animating = true
    private var spawnJob: Job? = null

    init {
        dotPaint.color = 0x4D00C4E1
        dotPaint.isAntiAlias = true
        centerPaint.color = Color.WHITE
        dotPaint.isAntiAlias = true
        circlePaint.isAntiAlias = true
        circlePaint.color = 50401
    }

    private var particles: MutableList<Particle> = mutableListOf()

    /**
     * Counts 0 to 1800 degrees, five turns, over 3 s with acceleration; past 40% of the run it
     * clears animating, which ends the spawn loop.
     */
    private var animator: ValueAnimator = ValueAnimator.ofInt(0, 1800).apply {
        duration = 3000L
        interpolator = AccelerateInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Int
            if (it.animatedFraction > 0.4f) {
                this@CleanView.animating = false
            }
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Iterating a copy lets particles be removed from the live list during the loop.
        particles.toList().forEach { particle ->
            if (isInCircle(particle.x, particle.y)) {
                particles.remove(particle)
            } else {
                // With w=500, innerRadius is 100, centerX 250 and speed 5: a new particle sits 250
                // px out with alpha 0, after 30 frames it sits 100 px out with alpha near 255, and
                // the next frame removes it.
                circlePaint.alpha = (particle.distance / (width/2 - innerRadius) * 255).toInt()
                val index = particles.indexOf(particle)
                val radians = ((particle.startAngle + angle) / 180f * PI)
                particle.distance += particle.speed
                // The particle's distance from the center is centerX minus distance, so it moves
                // inward as distance grows while rotating with angle.
                particle.x = (centerX + (centerX - particle.distance) * sin(radians)).toFloat()
                particle.y = (centerY + (centerY - particle.distance) * cos(radians)).toFloat()
                particles[index] = particle
                canvas.drawCircle(particle.x, particle.y, particle.radius.toFloat(), circlePaint)
            }
        }

        for(i in 1..3) {
            // Places three dots 120 degrees apart on the orbit; the white center circle is drawn
            // after them, on top.
            val radians = ((angle + i * 120f) / 180f * PI)
            val dotDrawableX = (centerX + orbitRadius * sin(radians)).toFloat()
            val dotDrawableY = (centerY - orbitRadius * cos(radians)).toFloat()
            canvas.drawCircle(dotDrawableX, dotDrawableY, dotRadius, dotPaint)
        }
        canvas.drawCircle(centerX, centerY, innerRadius, centerPaint)
    }

    fun isInCircle(x: Float, y: Float): Boolean {
        return ((x - centerX)*(x - centerX) + (y - centerY)*(y - centerY)) <= innerRadius * innerRadius
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        innerRadius = 0.2f * w
        dotRadius = 0.24f * w
        animator.start()
        centerX = width / 2f
        centerY = centerX
        orbitRadius = dotRadius - innerRadius - ScreenUtils.dpToPx(6f)
        // Travel to the center circle is 0.3w and speed is 0.01w, so a particle takes 30 frames to
        // arrive at any size.
        val partDensity = centerX / 50f
        // Spawns particles at the edge that drift towards the center. The restarted animation
        // spawns again, and the loop of the old size ends.
        animating = true
        spawnJob?.cancel()
        spawnJob = scope.launch(Dispatchers.IO) {
            while (animating) {
                if (!paused) {
                    val particle = Particle()
                    particle.startAngle = random.nextInt(360)
                    particle.radius = random.nextInt(3) + 2
                    particle.speed = partDensity
                    particles.add(particle)
                }
                delay(20)
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Hiding stops new particles through paused while the loop keeps running, and pauses the
        // animator; showing starts it again only if it was paused.
        paused = visibility != VISIBLE
        if (visibility == VISIBLE) {
            if (animator.isPaused) animator.start()
        } else {
            animator.pause()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
        animating = false
        // Cancelling the scope ends any spawn job, and a cancelled scope runs no later launch.
        scope.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sides take the size the width spec allows, keeping the view square, which the
        // drawing relies on by reusing centerX as centerY.
        val c = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(c, c)
    }

    class Particle {
        var startAngle: Int = 0
        var radius: Int = 0
        var distance: Float = 0.0f
        var speed: Float = 0.0f
        var x: Float = 0.0f
        var y: Float = 0.0f
    }
}
