package app.clean.deep.list;

/**
 * The interface Choose dialog listener.
 */
public interface ChooseDialogListener {
    /**
     * On confirm.
     *
     */
    void onConfirm();
}
