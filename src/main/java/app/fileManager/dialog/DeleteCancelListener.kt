/*
 * Closes the dialog it was built with, whichever view it is set on.
 */
package app.fileManager.dialog

import android.app.Dialog
import android.view.View

/** Cancel button of the delete dialogs: closes the dialog. */
class DeleteCancelListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
