package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity;
import app.storage.bean.AppBean;
import app.clean.core.message.manager.AppCollector;

import java.util.Collection;

/**
 * Puts the app into the activity's locked or unlocked list according to its locked flag, rebuilds
 * that list with AppSortComparator, then refreshes both lists.
 */
public final class AppListController extends AppCollector {
    public final MessageAppManagerActivity activity;

    @Override
    public void addApp(AppBean appBean) {
        if (!appBean.locked) {
            this.activity.unlockedApps.add(appBean);
            MessageAppManagerActivity messageAppManagerActivity = this.activity;
            // The rebuilt list is assigned back to the activity field, not edited in place.
            messageAppManagerActivity.unlockedApps = b0.o.b.a((Collection) b0.o.b.a(messageAppManagerActivity.unlockedApps, new AppSortComparator(0)));
        } else {
            this.activity.lockedApps.add(appBean);
            MessageAppManagerActivity messageAppManagerActivity2 = this.activity;
            messageAppManagerActivity2.lockedApps = b0.o.b.a((Collection) b0.o.b.a(messageAppManagerActivity2.lockedApps, new AppSortComparator(1)));
        }
        // Both lists are always passed, even though only one changed.
        MessageAppManagerActivity messageAppManagerActivity3 = this.activity;
        MessageAppManagerActivity.updateAppLists(messageAppManagerActivity3, messageAppManagerActivity3.lockedApps, messageAppManagerActivity3.unlockedApps);
    }

    public AppListController(MessageAppManagerActivity messageAppManagerActivity) {
        this.activity = messageAppManagerActivity;
    }
}
