/*
 * PermissionHelper subclass tied to MessagePermissionActivity. openPermissionSettings starts
 * PermissionHelperActivity with a permissionType extra of 3. onDismiss passes the activity to
 * NotificationCleanManager.handlePermissionResult and then finishes it.
 */
package app.message.ui;

import absolutely.kotlin.clean.base.activity.PermissionHelperActivity;
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity;

import android.app.Activity;
import android.content.Intent;

import app.permission.dialog.PermissionHelper;
import app.core.modules.NotificationCleanManager;

public final class PermissionFlowCallback extends PermissionHelper {
    public final MessagePermissionActivity activity;

    public PermissionFlowCallback(MessagePermissionActivity messagePermissionActivity) {
        this.activity = messagePermissionActivity;
    }

    @Override
    public void onDismiss() {
        // handlePermissionResult runs first, while the activity has not yet been told to finish.
        NotificationCleanManager.handlePermissionResult(this.activity);
        this.activity.finish();
    }

    @Override
    public void openPermissionSettings() {
        // The activity serves both as the intent's context and as the launcher, so the helper
        // screen starts from the permission activity without extra flags.
        Activity activity = this.activity;
        Intent intent = new Intent(activity, PermissionHelperActivity.class);
        intent.putExtra("permissionType", 3);
        activity.startActivity(intent);
    }
}
