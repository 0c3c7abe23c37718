/*
 * Forwards app-list events from AppManager to an AppManagerActivity. Each event makes every
 * fragment in the activity's fragments list rebuild its list and redraw. The events are an app
 * added or removed, the installed list finishing loading, and sizes being scanned. Removal first
 * drops the package from the shared AppSelection set and afterwards calls onSelectionChanged.
 */
package app.appmanager.list;

import absolutely.kotlin.clean.app_manager.AppManagerActivity;

import app.launch.AppManager;
import app.storage.bean.AppBean;

import b0.s.c.i;

import java.util.Iterator;

public final class AppManagerCallback extends AppManager.ManagerListener {
    public final AppManagerActivity activity;

    public AppManagerCallback(AppManagerActivity appManagerActivity) {
        this.activity = appManagerActivity;
    }

    @Override // app.launch.AppManager.ManagerListener
    public void onAppAdded(AppBean appBean) {
        // A null appBean ends in i.a followed by throw null, and no fragment is refreshed.
        if (appBean != null) {
            Iterator<AppManagerFragment> it = this.activity.fragments.iterator();
            while (it.hasNext()) {
                it.next().refreshAdapter();
            }
        } else {
            i.a("appBean");
            throw null;
        }
    }

    @Override // app.launch.AppManager.ManagerListener
    public void onAppRemoved(String str, AppBean appBean) {
        if (str != null) {
            // Removing the package first means both the rebuilt lists and onSelectionChanged see a
            // selection without it.
            AppSelection.selectedPackages.remove(str);
            Iterator<AppManagerFragment> it = this.activity.fragments.iterator();
            while (it.hasNext()) {
                it.next().refreshAdapter();
            }
            this.activity.onSelectionChanged();
            return;
        }
        i.a("pakName");
        throw null;
    }

    @Override // app.launch.AppManager.ManagerListener
    public void onInstalledLoaded() {
        Iterator<AppManagerFragment> it = this.activity.fragments.iterator();
        while (it.hasNext()) {
            it.next().refreshAdapter();
        }
    }

    @Override // app.launch.AppManager.ManagerListener
    public void onSizeScanned() {
        Iterator<AppManagerFragment> it = this.activity.fragments.iterator();
        while (it.hasNext()) {
            it.next().refreshAdapter();
        }
    }
}
