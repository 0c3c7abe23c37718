/*
 * A shared click listener for the antivirus row. It only logs a "more" click labelled Antivirus
 * and opens nothing.
 */
package app.home.ui;

import android.view.View;

import app.analytics.AnalyticsHelper;

public final class AntivirusClickListener implements View.OnClickListener {
    public static final AntivirusClickListener instance = new AntivirusClickListener();

    @Override
    public final void onClick(View view) {
        AnalyticsHelper.logMoreClick("Antivirus");
    }
}
