package app.lock.header;

import app.ad.level.LockListAdapter;

/**
 * Has no members of its own; all behaviour comes from LockListAdapter.OnLockListChangedListener.
 */
public final class AppLockFragmentStub extends LockListAdapter.OnLockListChangedListener {
}
