/*
 * Scales the fragment's latest junk size by animation progress, so progress 0.5 of a size of 1000
 * shows 500.
 */
package app.home.ui

import android.animation.ValueAnimator

class HomeAnimUpdateListener(private val fragment: HomeFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // 按动画进度更新垃圾大小
        fragment.updateJunkSize((fragment.junkSizeValue * (it.animatedValue as Float)).toLong())
    }
}
