/*
 * Draws an animated circular gauge. First a tinted disc, then a gradient wave clipped to the
 * circle, then a white inner disc that leaves only a ring of the wave visible, and finally a dot
 * with a fading sweep arc. onSizeChanged computes the center, clip circle, bounds and shaders that
 * onDraw depends on, and it starts the animator. The animator shifts the wave by one wavelength
 * every 2 s and, while showRingAnim is true, turns the dot and arc from 720° down to 0°. The
 * animator pauses when the view is hidden and is cancelled when the view is detached.
 */
package absolutely.kotlin.clean.main.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.device.ScreenUtils

class HomeBigCircle : View {
  private var clipPath = Path()

  private var centerX: Float = 0.toFloat()
  private var centerY: Float = 0.toFloat()

  private var wavePaint = Paint()
  private var sweepPaint = Paint()
  private var circlePaint = Paint()
  private var wavePath = Path()
  private lateinit var rectF: RectF

  /**
   * Sets the wave's baseline at height * progress / 100 from the top, with the fill drawn below
   * it; for a 400 px view, 50 puts the baseline at 200 px. Setting it redraws the view.
   */
  var progress = 50f

    set(value) {
      field = value
      invalidate()
    }
  private var waveOffset: Int = 0
  /**
   * Degrees that the dot and arc are turned around the center; it is overwritten on each animation
   * frame, or pinned to 150 when showRingAnim is false.
   */
  private var rotation = 120f
  var showRingAnim = true

  private var wavelength: Float = 0.toFloat()
  private var waveAmplitude: Float = 0.toFloat()
  private var ringInset: Float = 0.toFloat()
  private var gradientStartColor = 0x4D00B5E9
  private var gradientEndColor = 0x4D00BBAF
  private var ringColor = 0x1A1D42B1
  private var animator: ValueAnimator


  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    wavePaint.isAntiAlias = true
    wavePaint.style = Paint.Style.FILL_AND_STROKE

    sweepPaint.style = Paint.Style.STROKE

    circlePaint.isAntiAlias = true
    sweepPaint.isAntiAlias = true
    sweepPaint.strokeWidth = ScreenUtils.dpToPx(2f).toFloat()
    wavelength = ScreenUtils.dpToPx(160f).toFloat()
    waveAmplitude = ScreenUtils.dpToPx(20f).toFloat()
    ringInset = ScreenUtils.dpToPx(20f).toFloat()

    // The animated value is a horizontal offset from 0 to one wavelength, so each cycle moves the
    // wave exactly one period and the loop shows no seam.
    animator = ValueAnimator.ofInt(0, wavelength.toInt()).apply {
      duration = 2000
      repeatCount = ValueAnimator.INFINITE
      interpolator = LinearInterpolator()
      addUpdateListener { animation ->
        waveOffset = animation.animatedValue as Int
        if (showRingAnim) {
          rotation = (1 - animation.animatedFraction) * 720f
        }
        postInvalidate()
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // draw ring
    circlePaint.color = ringColor
    canvas.drawPath(clipPath, circlePaint)

    // draw wave
    wavePath.reset()
    val startX = -wavelength.toInt() + waveOffset
    wavePath.moveTo(startX.toFloat(), height * progress / 100)
    // Each pass adds one full wavelength as two half-wave quads. For width 480, wavelength 160 and
    // offset 40, startX is -120 and i takes the values 480, 320, 160 and 0, giving 4 periods that
    // run from -120 to 520 and cover the whole width.
    for (i in width downTo startX step wavelength.toInt()) {
      wavePath.rQuadTo(wavelength / 4, waveAmplitude, wavelength / 2, 0f)
      wavePath.rQuadTo(wavelength / 4, -waveAmplitude, wavelength / 2, 0f)
    }
    wavePath.lineTo(width.toFloat(), height.toFloat())
    wavePath.lineTo(0f, height.toFloat())
    // Intersecting with the circle keeps the filled wave inside the round outline.
    wavePath.op(clipPath, Path.Op.INTERSECT)
    canvas.drawPath(wavePath, wavePaint)

    // draw inner circle
    circlePaint.color = Color.WHITE
    // The white disc is ringInset smaller than the outer circle, so the wave stays visible only in
    // a band of that width.
    canvas.drawCircle(centerX, centerY, centerX - ringInset, circlePaint)

    // draw sweep gradient
    circlePaint.color = 0xFF0BBEBF.toInt()
    if (!showRingAnim) {
      rotation = 150f
    }
    canvas.rotate(rotation, centerX, centerY)
    // The dot sits at the right edge of the unrotated canvas, and the canvas rotation carries it
    // around the circle.
    canvas.drawCircle(centerX * 2, centerY, ScreenUtils.dpToPx(4f).toFloat(), circlePaint)

    wavePath.reset()
    wavePath.moveTo(centerX * 2, centerY)
    // The sweep shader turns with the canvas, so the arc is brightest at the dot and fades to
    // transparent over the next fifth of a turn (72°).
    wavePath.addArc(rectF, 0f, 359f)
    canvas.drawPath(wavePath, sweepPaint)

    canvas.rotate(-rotation)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    wavePaint.shader = LinearGradient(
      0f, 0f, w.toFloat(), h.toFloat(),
      gradientStartColor, gradientEndColor,
      Shader.TileMode.MIRROR
    )
    // The animation starts only once a size is known, because onDraw needs the clip path and rectF
    // set below.
    animator.start()

    centerX = w / 2f
    centerY = h / 2f
    clipPath.reset()
    // The radius is half the width, so the circle fills the view only when the view is at least as
    // tall as it is wide.
    clipPath.addCircle(centerX, centerY, centerX, Path.Direction.CW)
    rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
    sweepPaint.shader = SweepGradient(centerX, centerY,
      intArrayOf(0xFF0BBEBF.toInt(), 0x00FFFFFF), floatArrayOf(0f, 0.2f))
    sweepPaint.style = Paint.Style.STROKE
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == View.VISIBLE) {
      animator.start()
    } else {
      // Pausing keeps the current offset, so the wave continues from the same place when the view
      // becomes visible again.
      animator.pause()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancel the animation when the view is detached.
    animator.cancel()
  }
}
