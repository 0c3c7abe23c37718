/*
 * Click listener that sends a click on its view to KeyboardActivity.goToAnswer for the activity
 * passed at construction.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.KeyboardActivity;

import android.view.View;

public final class KeyboardClickListener implements View.OnClickListener {
    public final KeyboardActivity activity;

    public KeyboardClickListener(KeyboardActivity keyboardActivity) {
        this.activity = keyboardActivity;
    }

    @Override
    public final void onClick(View view) {
        KeyboardActivity.goToAnswer(this.activity);
    }
}
