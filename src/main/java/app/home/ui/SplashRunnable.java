/*
 * A Runnable form of the same splash navigation, so the step can be posted or scheduled instead of
 * waiting for a click.
 */
package app.home.ui;

import absolutely.kotlin.clean.main.ui.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity.navigateToMainFromActivity(this.activity);
    }
}
