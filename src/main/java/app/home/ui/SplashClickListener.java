/*
 * A click listener that passes a tap to SplashActivity's static navigateToMainFromActivity for the
 * activity it was built with.
 */
package app.home.ui;

import absolutely.kotlin.clean.main.ui.SplashActivity;

import android.view.View;

public final class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        SplashActivity.navigateToMainFromActivity(this.activity);
    }
}
