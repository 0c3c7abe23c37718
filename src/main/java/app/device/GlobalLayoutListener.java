package app.device;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * On each layout pass, compares the visible frame with the root view: more than a quarter hidden means the keyboard is up.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardLayoutHelper helper;
    public final KeyboardLayoutHelper.Listener listener;

    public GlobalLayoutListener(KeyboardLayoutHelper helper, KeyboardLayoutHelper.Listener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        helper.rootView.getWindowVisibleDisplayFrame(visible);
        int height = helper.rootView.getRootView().getHeight();
        int hidden = height - visible.bottom;
        boolean shown = hidden > height / 4;
        if (shown == helper.keyboardShown) {
            return;
        }
        helper.keyboardShown = shown;
        if (shown) {
            listener.onKeyboardShown(hidden);
        } else {
            listener.onKeyboardHidden();
        }
    }
}
