/*
 * Click listener that treats a click on any view it is attached to as a back press on the owning
 * FirstAppLockActivity.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.FirstAppLockActivity;

import android.view.View;

public final class FirstAppLockBackListener implements View.OnClickListener {
    public final FirstAppLockActivity activity;

    public FirstAppLockBackListener(FirstAppLockActivity firstAppLockActivity) {
        this.activity = firstAppLockActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
