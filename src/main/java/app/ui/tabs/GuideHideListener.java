/*
 * When GuideScaleRunnable's enlarge-and-lift animation ends, calls MessageGuideView.playAnimation
 * on the same view, which moves the guide on to its next step.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.MessageGuideView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class GuideHideListener extends AnimatorListenerAdapter {
    public final MessageGuideView view;

    public GuideHideListener(MessageGuideView messageGuideView) {
        this.view = messageGuideView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MessageGuideView.playAnimation(this.view);
    }
}
