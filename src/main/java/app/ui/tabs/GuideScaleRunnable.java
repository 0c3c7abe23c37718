/*
 * Starts the guide's opening animation. It enlarges the view's itemTitle from scale 1 to mWidth /
 * (mWidth - 32dp) and lifts the tv_title1 text by 100 px. When the set ends, GuideHideListener
 * hands control to the view's playAnimation.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.MessageGuideView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import app.ViewIds;
import app.device.ScreenUtils;

public final class GuideScaleRunnable implements Runnable {
    public final MessageGuideView view;

    @Override
    public final void run() {
        int scaledWidth = this.view.mWidth - ScreenUtils.Companion.dp2px(32.0f);
        int i = this.view.mWidth;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view.itemTitle, "scaleX", new float[]{1.0f, ((float) i) / ((float) scaledWidth)}).setDuration(500);
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(this.view.itemTitle, "scaleY", new float[]{1.0f, ((float) i) / ((float) scaledWidth)}).setDuration(500);
        // The listener is added before start, so the end of this set is sure to be reported.
        animatorSet.addListener(new GuideHideListener(this.view));
        View view = this.view.itemTitle;

        // The lift has no duration of its own and keeps the ObjectAnimator default. It starts
        // together with the two scale animators through play/with below.
        ObjectAnimator duration3 = ObjectAnimator.ofFloat((TextView) view.findViewById(ViewIds.tv_title1), "translationY", new float[]{0.0f, -100.0f});

        animatorSet.play(duration).with(duration2).with(duration3);
        animatorSet.start();
    }

    public GuideScaleRunnable(MessageGuideView messageGuideView) {
        this.view = messageGuideView;
    }
}
