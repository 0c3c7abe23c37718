package app.home.ui;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/**
 * Only the Animation.AnimationListener callbacks are overridden here; the Animator ones come
 * unchanged from the adapter.
 */
public final class ViewSwitchAnimListener extends AnimatorListenerAdapter implements Animation.AnimationListener {
    public final TextView textView;
    public final View firstView;
    public final View secondView;
    public final View resultView;
    public final Ref.ObjectRef animatorHolder;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public ViewSwitchAnimListener(TextView textView, View firstView, View secondView, View resultView, Ref.ObjectRef animatorHolder) {
        this.textView = textView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.resultView = resultView;
        this.animatorHolder = animatorHolder;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The three views turn INVISIBLE and keep their layout space before the result view shows
        // and the next set starts. Field element must hold an AnimatorSet by now or the cast fails.
        this.textView.setVisibility(View.INVISIBLE);
        this.firstView.setVisibility(View.INVISIBLE);
        this.secondView.setVisibility(View.INVISIBLE);
        this.resultView.setVisibility(View.VISIBLE);
        ((AnimatorSet) this.animatorHolder.element).start();
    }
}
