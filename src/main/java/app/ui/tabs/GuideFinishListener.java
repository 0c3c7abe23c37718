/*
 * When the guide's closing animation ends, tells MessagePermissionActivity that the guide is
 * finished. It reaches the activity through the view's listener, which it casts to
 * PermissionCallback.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.MessageGuideView;
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.message.ui.PermissionCallback;

public final class GuideFinishListener extends AnimatorListenerAdapter {
    public final MessageGuideView view;

    public GuideFinishListener(MessageGuideView messageGuideView) {
        this.view = messageGuideView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GuideListener listener = this.view.getListener();
        // With no listener on the view, nothing happens. Any listener that is set must be a
        // PermissionCallback, or the cast fails.
        if (listener != null) {
            MessagePermissionActivity.onGuideFinished(((PermissionCallback) listener).activity);
        }
    }
}
