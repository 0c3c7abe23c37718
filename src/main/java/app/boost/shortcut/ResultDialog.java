/*
 * Dialog offering to create a boost shortcut. The cancel button only dismisses it; the create
 * button goes through ResultDialogClickListener mode 1, which also uses listener when one is set.
 */
package app.boost.shortcut;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import app.ViewIds;
import app.ui.tabs.FullWidthDialog;

import b0.s.c.i;

public final class ResultDialog extends FullWidthDialog {

    /**
     * Null until assigned. A non-null value must be a ShortcutDialogCallback, because the click
     * handler casts it to that type.
     */
    public ResultDialog.ResultDialogCallback listener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131361861);
        ((Button) this.findViewById(ViewIds.btCancel)).setOnClickListener(new ResultDialogClickListener(0, this));
        ((Button) this.findViewById(ViewIds.btCreate)).setOnClickListener(new ResultDialogClickListener(1, this));
    }

    public ResultDialog(Context context) {
        super(context);
        if (context == null) {
            i.a("context");
            throw null;
        }
    }

    public interface ResultDialogCallback {
    }
}
