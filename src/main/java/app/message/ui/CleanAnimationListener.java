package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.Button;

import app.ViewIds;

/**
 * Reveals the clean button for the permission activity's animation.
 */
public final class CleanAnimationListener extends AnimatorListenerAdapter {
    public final MessagePermissionActivity activity;

    @Override
    public void onAnimationStart(Animator animator) {
        Button button = (Button) this.activity.findCachedViewById(ViewIds.btCleanNow);
        // The button appears when the animation starts, not when it ends. 0 equals View.VISIBLE.
        button.setVisibility(0);
    }

    public CleanAnimationListener(MessagePermissionActivity messagePermissionActivity) {
        this.activity = messagePermissionActivity;
    }
}
