/*
 * Redraws LockAppListActivity from AppLockDataManager whenever apps are added, removed or loaded.
 * It always passes the manager's current locked and unlocked lists, not the event's arguments. On
 * load it also stores in the adapter how many locked apps are checked before redrawing, so the
 * activity must already have its adapter set.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.LockAppListActivity;
import app.ad.level.LockListAdapter;
import app.applock.data.AppLockDataManager;
import app.applock.data.AppLockDataManager.Listener;
import app.storage.bean.AppBean;

import b0.s.c.i;

import java.util.ArrayList;
import java.util.List;

public final class LockAppListSelectionCallback extends Listener {
    public final LockAppListActivity activity;

    public LockAppListSelectionCallback(LockAppListActivity lockAppListActivity) {
        this.activity = lockAppListActivity;
    }

    @Override
    public void onAppAdded(AppBean appBean) {
        if (appBean != null) {
            LockAppListActivity.updateAppList(this.activity, AppLockDataManager.INSTANCE.getLockedApps(), AppLockDataManager.INSTANCE.getUnlockedApps());
        } else {
            i.a("appBean");
            throw null;
        }
    }

    @Override
    public void onAppRemoved(AppBean appBean) {
        if (appBean != null) {
            LockAppListActivity.updateAppList(this.activity, AppLockDataManager.INSTANCE.getLockedApps(), AppLockDataManager.INSTANCE.getUnlockedApps());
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
            LockAppListActivity lockAppListActivity = this.activity;
            LockListAdapter adapter = lockAppListActivity.adapter;
            if (adapter != null) {
                // Counts the locked apps whose checked flag is set; e.g. 4 locked apps with 2
                // checked set checkedCount to 2. The loaded lists themselves are only
                // null-checked.
                ArrayList<Object> checkedApps = new ArrayList<>();
                for (Object next : AppLockDataManager.INSTANCE.getLockedApps()) {
                    if (((AppBean) next).checked) {
                        checkedApps.add(next);
                    }
                }
                adapter.checkedCount = checkedApps.size();
                LockAppListActivity.updateAppList(lockAppListActivity, AppLockDataManager.INSTANCE.getLockedApps(), AppLockDataManager.INSTANCE.getUnlockedApps());
                return;
            }
            // Reached when onLoaded arrives before the activity has assigned its adapter; the call
            // ends in a throw.
            i.c("adapter");
            throw null;
        } else {
            i.a("normals");
            throw null;
        }
    }
}
