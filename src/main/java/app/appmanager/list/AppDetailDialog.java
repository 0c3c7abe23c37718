/*
 * Shows one app's details in a centered dialog with a transparent window and two buttons. Cancel
 * only closes the dialog. Delete passes the package in appBean and the activity held by
 * deleteListener to SizeFormatter.uninstallApp, then closes the dialog. Callers set appBean and
 * deleteListener before show(), and fill the text views themselves after it.
 */
package app.appmanager.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.ViewIds;
import app.storage.bean.AppBean;
import app.device.ScreenUtils;
import app.ad.config.SizeFormatter;

import b0.s.c.i;

public final class AppDetailDialog extends Dialog {
    public AppBean appBean;
    public OnDeleteListener deleteListener;

    /**
     * One class serves both buttons: mode picks the action and target is the dialog.
     */
    public static final class DialogClickListener implements View.OnClickListener {
        public final int mode;
        public final Object target;

        public DialogClickListener(int mode, Object target) {
            this.mode = mode;
            this.target = target;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // Mode 0 is cancel and mode 1 is delete; any other mode reaches throw null, so the
            // click fails with a NullPointerException.
            if (this.mode == 0) {
                ((AppDetailDialog) this.target).dismiss();
            } else if (this.mode == 1) {
                AppDetailDialog appDetailDialog = (AppDetailDialog) this.target;
                AppBean appBean = appDetailDialog.appBean;
                // With no appBean or no listener, the uninstall is skipped but the dialog still
                // closes.
                if (appBean != null) {
                    OnDeleteListener listener = appDetailDialog.deleteListener;
                    if (listener != null) {
                        String packageName = appBean.packageName;
                        // The cast requires the listener to be an ActivityDeleteListener; any
                        // other implementation throws ClassCastException here.
                        ActivityDeleteListener deleteListener = (ActivityDeleteListener) listener;
                        SizeFormatter.uninstallApp(deleteListener.activity, packageName, 0);
                    }
                }
                ((AppDetailDialog) this.target).dismiss();
            } else {
                throw null;
            }
        }
    }

    public interface OnDeleteListener {
    }

    public AppDetailDialog(Context context) {
        super(context);
        if (context == null) {
            i.a("context");
            throw null;
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131361867);
        Window window = getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            Window window2 = getWindow();
            WindowManager.LayoutParams layoutParams = null;
            if (window2 != null) {
                // getAttributes returns the window's parameters; the new width and gravity take
                // effect only once they are passed back through setAttributes below.
                layoutParams = window2.getAttributes();
                layoutParams.width = ScreenUtils.Companion.getDialogWidth();
                layoutParams.gravity = Gravity.CENTER;
            } else {
                i.a();
                throw null;
            }
            Window window3 = getWindow();
            if (window3 != null) {
                // The buttons are wired after setContentView because findViewById finds nothing
                // before the layout is set.
                window3.setAttributes(layoutParams);
                ((Button) findViewById(ViewIds.btCancel)).setOnClickListener(new DialogClickListener(0, this));
                ((Button) findViewById(ViewIds.btDelete)).setOnClickListener(new DialogClickListener(1, this));
                return;
            }
            i.a();
            throw null;
        }
        i.a();
        throw null;
    }
}
