package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity;
import app.device.ItemClickListener;
import app.core.modules.AppManager;

public final class AppCheckListener implements ItemClickListener {
    public final MessageAppManagerActivity activity;

    @Override
    public void onItemClick(int i, int i2, Object obj) {
        // The package set is changed using the old flag value: a locked item is added, an unlocked
        // one removed. The flag is inverted only afterwards.
        if (this.activity.appItems.get(i).locked) {
            AppManager.getAppPackages().add(this.activity.appItems.get(i).packageName);
        } else {
            AppManager.getAppPackages().remove(this.activity.appItems.get(i).packageName);
        }
        this.activity.appItems.get(i).locked = !this.activity.appItems.get(i).locked;
        // Packages are persisted on every single toggle.
        AppManager.savePackages();
        this.activity.getAppAdapter().notifyItemChanged(i);
    }

    public AppCheckListener(MessageAppManagerActivity messageAppManagerActivity) {
        this.activity = messageAppManagerActivity;
    }
}
