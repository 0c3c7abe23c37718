/*
 * Keeps FirstAppLockActivity's list in step with AppLockDataManager events. An added app that is
 * selected, or any removal, redraws the list from the manager's locked apps. onLoaded resets the
 * locked set and shows the loaded list with all entries selected.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.FirstAppLockActivity;
import app.applock.data.AppLockDataManager;
import app.applock.data.AppLockDataManager.Listener;
import app.storage.bean.AppBean;

import b0.s.c.i;

import java.util.Iterator;
import java.util.List;

public final class FirstAppLockCallback extends Listener {
    public final FirstAppLockActivity activity;

    public FirstAppLockCallback(FirstAppLockActivity firstAppLockActivity) {
        this.activity = firstAppLockActivity;
    }

    @Override
    public void onAppAdded(AppBean appBean) {
        if (appBean != null) {
            // An added app that is not selected leaves the list as it is.
            if (appBean.selected) {
                FirstAppLockActivity.updateAppList(this.activity, AppLockDataManager.INSTANCE.getLockedApps());
            }
            return;
        }
        i.a("appBean");
        throw null;
    }

    @Override
    public void onAppRemoved(AppBean appBean) {
        if (appBean != null) {
            FirstAppLockActivity.updateAppList(this.activity, AppLockDataManager.INSTANCE.getLockedApps());
        } else {
            i.a("appBean");
            throw null;
        }
    }

    @Override
    public void onLoaded(List<? extends AppBean> list, List<? extends AppBean> list2) {
        if (list == null) {
            i.a("privacy");
            throw null;
        } else if (list2 != null) {
            // The locked-package set is emptied before the loaded apps are marked selected, so
            // earlier stored packages do not carry over. selectedCount then equals the list size,
            // e.g. 5 loaded apps give 5. The second list is only null-checked.
            AppLockDataManager.INSTANCE.getLockedPackages().clear();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((AppBean) it.next()).setSelected(true);
            }
            this.activity.selectedCount = list.size();
            FirstAppLockActivity.updateAppList(this.activity, list);
        } else {
            i.a("normals");
            throw null;
        }
    }
}
