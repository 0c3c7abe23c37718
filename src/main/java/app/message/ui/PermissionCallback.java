/*
 * GuideListener implementation that holds a MessagePermissionActivity reference and declares no
 * methods of its own.
 */
package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity;
import app.ui.tabs.GuideListener;

public final class PermissionCallback implements GuideListener {
    public final MessagePermissionActivity activity;

    public PermissionCallback(MessagePermissionActivity messagePermissionActivity) {
        this.activity = messagePermissionActivity;
    }
}
