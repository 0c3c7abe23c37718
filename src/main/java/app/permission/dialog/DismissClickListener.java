/*
 * Click handler that closes the OverlayGuideDialog it was built with, through that dialog's own
 * dismiss override.
 */
package app.permission.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final OverlayGuideDialog dialog;

    public DismissClickListener(OverlayGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
