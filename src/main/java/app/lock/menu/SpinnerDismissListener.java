/*
 * When the spinner's popup is dismissed, resets the spinner's cached image view to a fixed
 * drawable. The view is looked up from the spinner's cache on each dismiss, and if it is missing
 * an exception is thrown instead.
 */
package app.lock.menu;

import absolutely.kotlin.clean.applock.view.QuestionSpiner;

import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ViewIds;

import b0.s.c.i;

public final class SpinnerDismissListener implements PopupWindow.OnDismissListener {

    public final QuestionSpiner spinner;

    @Override
    public final void onDismiss() {
        ImageView view = (ImageView)this.spinner.getCachedView(ViewIds.imageView);
        if (view == null) {
            i.a();
            throw null;
        } else {
            view.setImageResource(2131099927);
        }
    }

    public SpinnerDismissListener(QuestionSpiner qsp) {
        this.spinner = qsp;
    }
}
