/*
 * Draws a centered row of dots that light up from left to right while a linear 3 s animation runs.
 * onSizeChanged lays out the dot centers to fit the width, and each animator update stores a
 * fraction that onDraw turns into a count of lit dots. startProgressAnimation runs the animation
 * and passes its events to the caller's listener.
 */
package absolutely.kotlin.clean.main.ui

import absolutely.kotlin.clean.R
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.device.ScreenUtils
import java.util.ArrayList

class SplashProgressBar : View {
  private val dotPaint = Paint()
  private val dotRadius = ScreenUtils.dpToPx(4f).toFloat()

  private val dotCenters = ArrayList<Float>()
  private var progressFraction = 0f
  private var animator: ValueAnimator

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    dotPaint.color = Color.WHITE
    dotPaint.isAntiAlias = true

    animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 3000
      // A repeat count of 1 plays the sweep twice, 6 s in total, before the end callback fires.
      repeatCount = 1
      interpolator = LinearInterpolator()
      addUpdateListener { animation ->
        progressFraction = animation.animatedValue as Float
        postInvalidate()
      }
    }
  }

  fun startProgressAnimation(listener: AnimatorListenerAdapter) {
    animator.start()
    animator.addListener(listener)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // With 7 dots and a fraction of 0.5, the count is 3, so dots 0 to 3 are white; dot 0 is lit
    // even at fraction 0, and all dots are lit at 1.
    val dotCount = (dotCenters.size * progressFraction).toInt()
    for (index in dotCenters.indices) {
      dotPaint.color = if (dotCount >= index) {
        Color.WHITE
      } else {
        resources.getColor(R.color.main_grey_dark)
      }
      canvas.drawCircle(dotCenters[index], height / 2f, dotRadius, dotPaint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    val centerX = w / 2f
    val dotSpace = ScreenUtils.dpToPx(14f)
    dotCenters.clear()
    dotCenters.add(centerX)
    var offset = centerX - dotSpace
    // Dots are added in mirrored pairs 14 dp apart for as long as they stay right of x = 0. With w
    // = 100 and a spacing of 14 px, the centers are 8, 22, 36, 50, 64, 78 and 92, which gives 7
    // dots.
    while (offset > 0) {
      dotCenters.add(0, offset)
      dotCenters.add(centerX + centerX - offset)
      offset -= dotSpace
    }
  }
}
