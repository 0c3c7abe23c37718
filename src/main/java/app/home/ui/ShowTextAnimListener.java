/*
 * An animator listener that makes one TextView VISIBLE when the animation ends, whether it
 * finished or was cancelled.
 */
package app.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class ShowTextAnimListener extends AnimatorListenerAdapter {
    public final TextView textView;

    public ShowTextAnimListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.textView.setVisibility(View.VISIBLE);
    }
}
