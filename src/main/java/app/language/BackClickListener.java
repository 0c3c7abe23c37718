/*
 * Forwards every click on the view it is set on to the held LanguageActivity's onBackPressed,
 * whichever view was clicked.
 */
package app.language;

import absolutely.kotlin.clean.language.LanguageActivity;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final LanguageActivity activity;

    public void onClick(View v) {
        this.activity.onBackPressed();
    }

    public BackClickListener(LanguageActivity activity) {
        this.activity = activity;
    }
}
