package app.clean.core.common.device;

import app.permission.dialog.PermissionDialogListener;

/**
 * Permission sheet callbacks as title-bar actions: closing with a permission missing is back, all granted is the
 * action, and the two rows are overlay and usage access.
 */
public final class TitleBar {
    private TitleBar() {
    }

    public abstract static class Callback extends PermissionDialogListener {
        public abstract void onBackClick();

        public abstract void onActionClick();

        public abstract void onFirstPermissionClick();

        public abstract void onSecondPermissionClick();

        @Override
        public void onPermissionsDenied() {
            onBackClick();
        }

        @Override
        public void onAllPermissionsGranted() {
            onActionClick();
        }

        @Override
        public void requestOverlayPermission() {
            onFirstPermissionClick();
        }

        @Override
        public void requestUsageStatsPermission() {
            onSecondPermissionClick();
        }
    }
}
