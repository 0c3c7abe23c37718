/*
 * AppCollector callback that puts each AppBean passed to addApp into the activity's unlocked list
 * or locked list, chosen by its locked flag. After each addition, the grown list goes through
 * b0.o.b.a twice, with an AppSortComparator in the inner call, and the result replaces the
 * activity's field. Both lists are then passed to updateAppLists.
 */
package app.message.ui;

import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity;
import app.storage.bean.AppBean;
import app.clean.core.message.manager.AppCollector;

import java.util.Collection;

public final class AppListController extends AppCollector {
    public final MessageAppManagerActivity activity;

    @Override
    public void addApp(AppBean appBean) {
        if (!appBean.locked) {
            this.activity.unlockedApps.add(appBean);
            // Mode 0 here and mode 1 below compare the same way, by appName.
            this.activity.unlockedApps = b0.o.b.a((Collection) b0.o.b.a(this.activity.unlockedApps, new AppSortComparator(0)));
        } else {
            this.activity.lockedApps.add(appBean);
            this.activity.lockedApps = b0.o.b.a((Collection) b0.o.b.a(this.activity.lockedApps, new AppSortComparator(1)));
        }
        MessageAppManagerActivity.updateAppLists(this.activity, this.activity.lockedApps, this.activity.unlockedApps);
    }

    public AppListController(MessageAppManagerActivity messageAppManagerActivity) {
        this.activity = messageAppManagerActivity;
    }
}
