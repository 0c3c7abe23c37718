/*
 * Handles a tap on an app row of the manager activity. It updates the shared excluded-package set
 * from the row's current locked flag, then flips that flag, saves the packages and redraws only
 * that row.
 */
package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity;
import app.device.ItemClickListener;
import app.core.modules.NotificationCleanManager;

public final class AppCheckListener implements ItemClickListener {
    public final MessageAppManagerActivity activity;

    @Override
    public void onItemClick(int i, int i2, Object obj) {
        // The set is changed using the flag's value before the flip below. A row that was locked
        // has its package added, and a row that was unlocked has its package removed.
        if (this.activity.appItems.get(i).locked) {
            NotificationCleanManager.getExcludedPackages().add(this.activity.appItems.get(i).packageName);
        } else {
            NotificationCleanManager.getExcludedPackages().remove(this.activity.appItems.get(i).packageName);
        }
        this.activity.appItems.get(i).locked = !this.activity.appItems.get(i).locked;
        NotificationCleanManager.savePackages();
        this.activity.getAppAdapter().notifyItemChanged(i);
    }

    public AppCheckListener(MessageAppManagerActivity messageAppManagerActivity) {
        this.activity = messageAppManagerActivity;
    }
}
