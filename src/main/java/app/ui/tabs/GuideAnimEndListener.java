/*
 * Chains the steps of a MessageGuideView's guide animation. Each time an animation ends, it either
 * plays the view's next step through playAnimation or ends the guide. It ends the guide once the
 * view's counter reaches the number of icon views: the title is scaled from its enlarged size back
 * to 1, and GuideFinishListener receives the end of that animation.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.MessageGuideView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import app.device.ScreenUtils;

public final class GuideAnimEndListener extends AnimatorListenerAdapter {
    public final MessageGuideView view;

    public GuideAnimEndListener(MessageGuideView messageGuideView) {
        this.view = messageGuideView;
    }

    // After the last icon, scales the title back; otherwise plays the next step
    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.view.getAnimLog() >= this.view.getListIconView().size()) {
            // The ratio mWidth / (mWidth - 32dp) is the same enlargement that GuideScaleRunnable
            // applies, so the title returns to normal size. For example, mWidth 1080 with 32dp =
            // 96px gives 1080 / 984 ≈ 1.098 as the start scale.
            int scaledWidth = this.view.mWidth - ScreenUtils.Companion.dp2px(32.0f);
            int i = this.view.mWidth;
            Animator duration = ObjectAnimator.ofFloat(this.view.itemTitle, "scaleX", new float[]{((float) i) / ((float) scaledWidth), 1.0f}).setDuration(800);
            Animator duration2 = ObjectAnimator.ofFloat(this.view.itemTitle, "scaleY", new float[]{((float) i) / ((float) scaledWidth), 1.0f}).setDuration(800);
            AnimatorSet animatorSet = new AnimatorSet();
            // The set's 500 ms duration is applied to every child, replacing the 800 ms given to
            // each animator.
            animatorSet.setDuration(500);
            animatorSet.play(duration).with(duration2);
            animatorSet.start();
            animatorSet.addListener(new GuideFinishListener(this.view));
            return;
        }
        MessageGuideView.playAnimation(this.view);
    }
}
