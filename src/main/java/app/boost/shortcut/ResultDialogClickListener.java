package app.boost.shortcut;

import absolutely.kotlin.clean.result.ResultActivity;

import android.view.View;

import app.guide.ShortcutDialogCallback;

public final class ResultDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View v) {
        // Any mode other than 0 or 1 throws NullPointerException on click.
        switch (mode){
            case 0:
                ((ResultDialog)this.target).dismiss();
                return;
            case 1:
                // Without a listener, the dialog just closes; a listener must be a
                // ShortcutDialogCallback, because its activity is passed on to add the shortcut.
                ResultDialog.ResultDialogCallback callback = ((ResultDialog) this.target).listener;
                if (callback != null) {
                    ((ShortcutDialogCallback) callback).activity.addBoostShortcut();
                    ((ResultDialog) this.target).dismiss();
                } else {
                    ((ResultDialog) this.target).dismiss();
                }
                return;
            default:
                throw null;
        }
    }

    public ResultDialogClickListener(int mode, Object target) {
        this.mode=mode;
        this.target = target;
    }
}
