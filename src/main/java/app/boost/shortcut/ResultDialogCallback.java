package app.boost.shortcut;

/**
 * The listener type of ResultDialog under its top-level name.
 */
public interface ResultDialogCallback extends ResultDialog.ResultDialogCallback {
}
