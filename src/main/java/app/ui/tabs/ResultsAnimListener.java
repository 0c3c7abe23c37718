/*
 * Relays the end of an animation on a ResultsCompleteView to that view's AnimEndListener. It calls
 * onEnd after the base adapter's handling, and only when a listener is set.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.ResultsCompleteView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ResultsAnimListener extends AnimatorListenerAdapter {
    public final ResultsCompleteView view;

    public ResultsAnimListener(ResultsCompleteView resultsCompleteView) {
        this.view = resultsCompleteView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ResultsCompleteView.AnimEndListener animEnd = this.view.getAnimEnd();
        if (animEnd != null) {
            animEnd.onEnd();
        }
    }
}
