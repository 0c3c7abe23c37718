/*
 * Confirmation dialog for deleting deep-clean entries. showDialog stores the entry and listener
 * before calling show, so the first show's onCreate can read them. The cancel button only
 * dismisses, while delete calls the listener's onConfirm and then dismisses.
 */
package app.clean.deep.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import absolutely.kotlin.clean.R;
import app.ViewIds;

/**
 * The type Delete dialog.
 */
public final class DeleteDialog extends Dialog {

    /**
     * Instantiates a new Delete dialog.
     *
     * @param context the context
     */
    public DeleteDialog(Context context) {
        super(context, R.style.Theme_Dialog_NoTitle);

    }

    public  CleanItem item;
    public  ChooseDialogListener listener;

    /**
     * Show dialog.
     *
     * @param item      the item
     * @param listener the listener
     */
    public final void showDialog(CleanItem item,
            ChooseDialogListener listener) {

        this.item = item;
        this.listener = listener;

        // Before onCreate has set the content view the lookup can return null, so the text is then
        // left for onCreate to apply.
        TextView tvDeleteDesc = findViewById(ViewIds.tv_delete_desc);
        if(tvDeleteDesc != null) {
            // A null item selects the single-delete text; any entry selects the multi-delete text.
            tvDeleteDesc.setText(item == null ? R.string.desc_delete_single : R.string.desc_delete_multi);
        }

        show();
    }

    @Override // Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_delete);
        ((TextView)findViewById(ViewIds.tv_title)).setText(R.string.tip_delete);
        ((TextView)findViewById(ViewIds.tv_delete_desc)).setText(R.string.desc_delete_multi);
        ((Button)findViewById(ViewIds.btn_cancel)).setOnClickListener(new DialogClickListener(0,this));
        ((Button)findViewById(ViewIds.btn_delete)).setText(R.string.delete_btn_short);

        ((Button)findViewById(ViewIds.btn_delete)).setOnClickListener(NoOpClickListener.INSTANCE);
        // Overrides the default multi text set just above, using the item stored by showDialog.
        TextView tvDeleteDesc = findViewById(ViewIds.tv_delete_desc);
        if(tvDeleteDesc != null) {
            tvDeleteDesc.setText(item == null ? R.string.desc_delete_single : R.string.desc_delete_multi);
        }

        ((Button)findViewById(ViewIds.btn_delete)).setOnClickListener(new DialogClickListener(1,this));
    }

    /**
     * Mode 0 dismisses the dialog, mode 1 notifies the listener and then dismisses it.
     */
    public static final class DialogClickListener implements View.OnClickListener{

        public final int mode;
        /**
         * Held as Object but cast to DeleteDialog on click, so any other type fails with a
         * ClassCastException.
         */
        public final Object dialog;

        public DialogClickListener(int mode, Object dialog) {
            this.mode = mode;
            this.dialog=dialog;
        }


        @Override
        public final void onClick(View v) {
            switch (mode) {
                case 0:
                    ((DeleteDialog) dialog).dismiss();
                    return;
                case 1:
                    // The listener is read at click time, so the one given to the latest
                    // showDialog call is notified; a null listener only dismisses.
                    ChooseDialogListener listener = ((DeleteDialog) dialog).listener;
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    ((DeleteDialog) dialog).dismiss();
                    return;
            }
            throw null;
        }
    }


    /**
     * Stateless shared listener that ignores clicks.
     */
    public static final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();

        @Override
        public final void onClick(View it) {
        }
    }
}
