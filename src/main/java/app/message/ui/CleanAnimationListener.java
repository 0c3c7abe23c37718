/*
 * Animator listener holding a MessagePermissionActivity that makes the clean-now button visible,
 * finding it through the activity's cached view lookup. Only onAnimationStart is overridden, so
 * the end, cancel and repeat callbacks keep AnimatorListenerAdapter's empty bodies.
 */
package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Button;

import app.ViewIds;

public final class CleanAnimationListener extends AnimatorListenerAdapter {
    public final MessagePermissionActivity activity;

    @Override
    public void onAnimationStart(Animator animator) {
        Button button = (Button) this.activity.findCachedViewById(ViewIds.btCleanNow);
        // The button appears when the animation starts, not when it ends.
        button.setVisibility(View.VISIBLE);
    }

    public CleanAnimationListener(MessagePermissionActivity messagePermissionActivity) {
        this.activity = messagePermissionActivity;
    }
}
