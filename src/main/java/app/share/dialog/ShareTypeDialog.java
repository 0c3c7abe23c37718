/*
 * A dialog that offers to open one file as audio, image, text or video. onCreate inflates the
 * layout and registers the dialog as click listener on four LinearLayouts; onClick maps the
 * clicked view's id to a MIME wildcard, dismisses the dialog and passes context, file and type to
 * FileTypes.openFile. The file is given at construction, but mFile stays public and writable.
 */
package app.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.ViewIds;
import app.clean.filter.FileTypes;

import b0.s.c.i;

import java.io.File;

public final class ShareTypeDialog extends Dialog implements View.OnClickListener {

    public File mFile;

    public ShareTypeDialog(Context context, File file) {
        super(context, 2131558785);

        // These checks run after super because Java requires the super call first, so a null
        // context has already reached Dialog's constructor.
        if (context == null) {
            i.a("context");
            throw null;
        }
        if (file == null) {
            i.a("file");
            throw null;
        }

        this.mFile = file;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            Context context;
            File file;
            String mimeType;
            // Every handled id repeats the same steps and differs only in mimeType; dismiss comes
            // before openFile, so the dialog is closed even if opening fails. An unknown id
            // returns at default without dismissing.
            switch (v.getId()) {
                case 2131165489:
                    dismiss();
                    context = getContext();
                    i.a(context, "context");
                    file = this.mFile;
                    // mFile is public and non-final, so it is rechecked on each click; a null
                    // value ends in throw null, a NullPointerException.
                    if (file == null) {
                        i.c("mFile");
                        throw null;
                    }
                    mimeType = "audio/*";
                    break;
                case 2131165490:
                    dismiss();
                    context = getContext();
                    i.a(context, "context");
                    file = this.mFile;
                    if (file == null) {
                        i.c("mFile");
                        throw null;
                    }
                    mimeType = "image/*";
                    break;
                case 2131165491:
                    dismiss();
                    context = getContext();
                    i.a(context, "context");
                    file = this.mFile;
                    if (file == null) {
                        i.c("mFile");
                        throw null;
                    }
                    mimeType = "text/*";
                    break;
                case 2131165492:
                    dismiss();
                    context = getContext();
                    i.a(context, "context");
                    file = this.mFile;
                    if (file == null) {
                        i.c("mFile");
                        throw null;
                    }
                    mimeType = "video/*";
                    break;
                default:
                    return;
            }
            FileTypes.openFile(context, file, mimeType);
            return;
        }
        // Reached only for a null view, ending in a NullPointerException from throw null.
        i.a("v");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls below, which look up views in this layout; without
        // it they find nothing and the listener calls fail.
        setContentView(2131361865);

        ((LinearLayout) findViewById(ViewIds.ll_select_text)).setOnClickListener(this);
        ((LinearLayout) findViewById(ViewIds.ll_select_audio)).setOnClickListener(this);
        ((LinearLayout) findViewById(ViewIds.ll_select_video)).setOnClickListener(this);
        ((LinearLayout) findViewById(ViewIds.ll_select_image)).setOnClickListener(this);
    }
}
