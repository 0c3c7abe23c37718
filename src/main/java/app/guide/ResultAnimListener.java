/*
 * An animator listener for the result screen. It reveals the clUp container when the animation
 * starts and the clTop container when it ends.
 */
package app.guide;

import absolutely.kotlin.clean.result.ResultActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import b0.s.c.i;

public final class ResultAnimListener extends AnimatorListenerAdapter {
    public final ResultActivity activity;

    public ResultAnimListener(ResultActivity resultActivity) {
        this.activity = resultActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Both containers come from the activity's view cache and become VISIBLE; this listener
        // never hides them again.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(ViewIds.clTop);
        i.a(constraintLayout, "clTop");
        constraintLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Showing clUp at the start keeps it visible for the whole run of the animation.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(ViewIds.clUp);
        i.a(constraintLayout, "clUp");
        constraintLayout.setVisibility(View.VISIBLE);
    }
}
