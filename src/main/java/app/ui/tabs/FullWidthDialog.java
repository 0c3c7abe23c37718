/*
 * A dialog whose window, once created, gets a transparent background and the full screen width
 * from ScreenUtils. The window's layout attributes are read, edited and then written back.
 */
package app.ui.tabs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.device.ScreenUtils;

public class FullWidthDialog extends Dialog {
    public FullWidthDialog(Context context) {
        super(context);
    }

    // Transparent background, centered window sized to the screen width
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window = getWindow();
            if (window != null) {
                // getAttributes returns the window's current params, and these edits take effect
                // only once they are passed back through setAttributes below.
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Only the width is set here, so the height stays at whatever value the attributes
                // already held.
                attributes.width = ScreenUtils.Companion.getScreenWidth();
                attributes.gravity = 17;
                window = getWindow();
                if (window != null) {
                    window.setAttributes(attributes);
                    return;
                } else {
                    b0.s.c.i.a();
                    throw null;
                }
            }
            b0.s.c.i.a();
            throw null;
        }
        b0.s.c.i.a();
        throw null;
    }
}
