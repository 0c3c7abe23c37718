/*
 * Routes the title bar of LockAppListActivity. Back goes to onBackPressed, the action button
 * refreshes through refreshLockStatic, and the two permission buttons open PermissionLauncher's
 * type-two and type-four flows.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.LockAppListActivity;
import app.clean.core.common.device.TitleBar;
import app.ui.base.PermissionLauncher;

public final class LockAppListCallback extends TitleBar.Callback {
    public final LockAppListActivity activity;

    public LockAppListCallback(LockAppListActivity lockAppListActivity) {
        this.activity = lockAppListActivity;
    }

    @Override
    public void onBackClick() {
        this.activity.onBackPressed();
    }

    @Override
    public void onActionClick() {
        LockAppListActivity.refreshLockStatic(this.activity);
    }

    @Override
    public void onFirstPermissionClick() {
        PermissionLauncher.launchPermissionTypeTwo(this.activity);
    }

    @Override
    public void onSecondPermissionClick() {
        PermissionLauncher.launchPermissionTypeFour(this.activity);
    }
}
