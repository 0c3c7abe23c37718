/*
 * Updates the activity's shown size while an animator runs, scaling totalSize by the animated
 * value.
 */
package app.junk.clean

import absolutely.kotlin.clean.clean.junk.CleanActivity
import android.animation.ValueAnimator

class CleanAnimatorListener(
    private val activity: CleanActivity,
    private val totalSize: Long
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        // For example, an animated value of 0.25 with totalSize 4000 shows 1000.
        val newSize = (progress * totalSize).toLong()
        activity.showSize(newSize)
    }
}
