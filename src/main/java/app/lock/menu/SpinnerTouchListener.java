/*
 * Closes the spinner's popup when a touch lands outside it. Only ACTION_OUTSIDE events dismiss
 * popupWindow, and they are consumed by returning true. All other events return false and go on to
 * normal handling. A null popupWindow at that moment ends in a thrown exception.
 */
package app.lock.menu;

import absolutely.kotlin.clean.applock.view.QuestionSpiner;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import b0.s.c.i;

public final class SpinnerTouchListener implements View.OnTouchListener {

    public final QuestionSpiner spinner;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        i.a((Object) event, "event");
        if (event.getAction() != MotionEvent.ACTION_OUTSIDE)
            return false;
        PopupWindow popupWindow = this.spinner.popupWindow;
        if (popupWindow == null) {
            i.a();
            throw null;
        }
        popupWindow.dismiss();
        return true;
    }

    public SpinnerTouchListener(QuestionSpiner qsp) {
        this.spinner = qsp;
    }
}
