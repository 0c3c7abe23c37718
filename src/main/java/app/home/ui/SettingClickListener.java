/*
 * A shared click listener that only logs a help click labelled Setting; it opens no screen itself.
 */
package app.home.ui;

import android.view.View;

import app.analytics.AnalyticsHelper;

public final class SettingClickListener implements View.OnClickListener {
    public static final SettingClickListener instance = new SettingClickListener();

    @Override
    public final void onClick(View view) {
        AnalyticsHelper.logHelpClick("Setting");
    }
}
