/*
 * Once the lock lists load, selects the entries for one package, adds that package to the locked
 * packages and saves the lock list. The privacy list is checked first, and the normal list only as
 * a fallback. The add and remove callbacks do nothing except end in an exception when handed null.
 */
package app.notification;

import b0.s.c.i;

import app.applock.data.AppLockDataManager;
import app.storage.bean.AppBean;

import java.util.List;

public final class LockNewAppCallback extends AppLockDataManager.Listener {

    public final String packageName;

    /**
     * The package to find and lock is fixed at construction, so each new package needs its own
     * callback.
     */
    public LockNewAppCallback(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onLoaded(List<? extends AppBean> privacy, List<? extends AppBean> normals) {
        if (privacy == null) {
            i.a("privacy");
            throw null;
        }
        if (normals == null) {
            i.a("normals");
            throw null;
        }
        // isPrivacy records whether any privacy entry matched.
        boolean isPrivacy = false;
        // The loop does not stop at the first match, so every privacy entry that i.a matches gets
        // selected.
        for (AppBean bean : privacy) {
            if (i.a((Object) bean.packageName, (Object) this.packageName)) {
                bean.setSelected(true);
                isPrivacy = true;
            }
        }

        // Normal apps are searched only when no privacy entry matched. A package present in both
        // lists is therefore selected in the privacy list alone.
        if (!isPrivacy) {
            for (AppBean bean : normals) {
                if (i.a((Object) bean.packageName, (Object) this.packageName)) {
                    bean.setSelected(true);
                }
            }
        }

        // Runs whether or not any entry matched, so the package is always added to the locked set
        // and the list saved.
        AppLockDataManager.INSTANCE.getLockedPackages().add(this.packageName);
        AppLockDataManager.INSTANCE.saveLockList();
    }

    @Override
    public void onAppAdded(AppBean appBean) {
        if (appBean == null) {
            i.a("appBean");
            throw null;
        }
    }

    @Override
    public void onAppRemoved(AppBean appBean) {
        if (appBean == null) {
            i.a("appBean");
            throw null;
        }
    }
}
