/*
 * Switch listener that stores the new checked state through NotificationCleanManager.setEnabled
 * and then calls the activity's updateEnabledState.
 */
package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity;

import android.widget.CompoundButton;

import app.core.modules.NotificationCleanManager;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MessageAppManagerActivity activity;

    public CheckedChangeListener(MessageAppManagerActivity messageAppManagerActivity) {
        this.activity = messageAppManagerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // z is the switch's new checked state and is passed on unchanged; the store happens before
        // the activity is asked to update.
        NotificationCleanManager.setEnabled(z);
        MessageAppManagerActivity.updateEnabledState(this.activity);
    }
}
