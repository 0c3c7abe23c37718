package app.core.base.ui.widget;

import absolutely.kotlin.clean.base.view.ResultsCompleteView;

import android.animation.ValueAnimator;

/**
 * Particle burst of ResultsCompleteView: the animated distance goes to the view's value and the
 * view is redrawn.
 */
public final class ResultsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ResultsCompleteView view;

    public ResultsUpdateListener(ResultsCompleteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.value = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
