/*
 * Routes the dialog's generic callbacks to flow-specific hooks, which are all empty by default.
 * The storage, overlay and accessibility requests stay no-ops here.
 */
package app.permission.dialog;

/**
 * The dialog listener under the names the clean and notification flows use: startScan asks for
 * usage access, openPermissionSettings for notification access, clearJunk runs once everything is
 * granted, and finishActivity when the dialog closes with something missing. onDismiss runs on
 * either close.
 */
public abstract class PermissionHelper extends PermissionDialogListener {
    public void startScan() {
    }

    public void clearJunk() {
    }

    public void finishActivity() {
    }

    public void onDismiss() {
    }

    public void openPermissionSettings() {
    }

    @Override
    public void requestUsageStatsPermission() {
        startScan();
    }

    @Override
    public void requestNotificationPermission() {
        openPermissionSettings();
    }

    @Override
    public void onAllPermissionsGranted() {
        // clearJunk runs before onDismiss, and a subclass that overrides this method without
        // calling super skips both.
        clearJunk();
        onDismiss();
    }

    @Override
    public void onPermissionsDenied() {
        // onDismiss follows finishActivity here too, so both outcomes end with the same closing
        // hook.
        finishActivity();
        onDismiss();
    }
}
