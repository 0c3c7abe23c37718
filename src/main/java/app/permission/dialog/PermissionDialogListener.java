/*
 * Empty callbacks that a permission dialog calls, one for each permission row and one for each
 * outcome. The class is abstract only to force subclassing, and every step a subclass leaves alone
 * does nothing.
 */
package app.permission.dialog;

/**
 * What PermissionDialog asks of its host: each row requests one permission, and closing reports
 * whether everything shown was granted. Hosts override the steps they handle.
 */
public abstract class PermissionDialogListener {
    public void requestStoragePermission() {
    }

    public void requestUsageStatsPermission() {
    }

    public void requestOverlayPermission() {
    }

    public void requestAccessibilityPermission() {
    }

    public void requestNotificationPermission() {
    }

    public void onAllPermissionsGranted() {
    }

    public void onPermissionsDenied() {
    }
}
