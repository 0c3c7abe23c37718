/*
 * Moves AppLockActivity's cached view_pager straight to page 1 with smooth scrolling off. Page 1
 * is the position LockPageChangeListener treats as showing the app.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.AppLockActivity;
import app.ViewIds;

import androidx.viewpager.widget.ViewPager;

public final class PagerSwitchRunnable implements Runnable {
    public final AppLockActivity activity;

    public PagerSwitchRunnable(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }

    @Override
    public final void run() {
        ((ViewPager) this.activity.findCachedView(ViewIds.view_pager)).setCurrentItem(1, false);
    }
}
