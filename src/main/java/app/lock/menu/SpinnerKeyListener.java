/*
 * Lets the menu key close the spinner's popup. That key calls dismissPopup and returns true to
 * consume the event; any other key returns false, so it is handled elsewhere.
 */
package app.lock.menu;

import absolutely.kotlin.clean.applock.view.QuestionSpiner;

import android.view.KeyEvent;
import android.view.View;

public final class SpinnerKeyListener implements View.OnKeyListener {

    public final QuestionSpiner spinner;

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return false;
        }
        this.spinner.dismissPopup();
        return true;
    }

    public SpinnerKeyListener(QuestionSpiner spinner) {
        this.spinner = spinner;
    }
}
