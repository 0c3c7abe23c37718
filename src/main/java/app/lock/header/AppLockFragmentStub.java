package app.lock.header;

import app.ad.level.LockListAdapter;
import app.storage.bean.AppBean;

/**
 * The lock list's change listener; the list itself saves and redraws, so nothing more is done here.
 */
public final class AppLockFragmentStub extends LockListAdapter.OnLockListChangedListener {
    @Override
    public void onListChanged(AppBean item, int position) {
    }
}
