/*
 * Drives a value from 0 up to 1 and back to 0 for one grid cell given by row and column; after
 * start, each animation frame writes the current value into animatedValue for callers to read.
 */
package app.lock.anim

import android.animation.ValueAnimator

class FloatAnimator(@JvmField val row: Int, @JvmField val column: Int) {
    @JvmField var animator: ValueAnimator? = null
    @JvmField var animatedValue: Float = 0f
    fun start(duration: Int) {
        // Three evenly spaced keyframes, so the value peaks at 1 halfway through.
        animator = ValueAnimator.ofFloat(0f, 1f, 0f)
        animator!!.run {
            setDuration(duration.toLong())
            addUpdateListener { animation -> this@FloatAnimator.animatedValue = animation.animatedValue as Float }
            start()
        }
    }

    override fun toString(): String {
        return StringBuilder().append("(r=").append(row).append(",c=").append(column).append(')').toString()
    }
}
