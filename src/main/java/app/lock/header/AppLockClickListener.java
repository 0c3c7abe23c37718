/*
 * Click listener that forwards any click to AppLockActivity.openAnswerPage for the activity it was
 * built with; the clicked view is ignored.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.AppLockActivity;

import android.view.View;

public final class AppLockClickListener implements View.OnClickListener {
    public final AppLockActivity activity;

    public AppLockClickListener(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }

    @Override
    public final void onClick(View view) {
        AppLockActivity.openAnswerPage(this.activity);
    }
}
