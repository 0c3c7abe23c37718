/*
 * Serves AppLockActivity.pageViews as ViewPager pages. Each view is its own page key, so
 * isViewFromObject is a plain identity check. getItemPosition returns -2,
 * PagerAdapter.POSITION_NONE, so each notifyDataSetChanged makes the pager recreate every page.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.AppLockActivity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import b0.s.c.i;

public final class LockPagerAdapter extends PagerAdapter {
    public final AppLockActivity activity;

    public LockPagerAdapter(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        if (viewGroup == null) {
            i.a("container");
            throw null;
        } else if (obj != null) {
            try {
                // Any exception, such as an index no longer in pageViews, is swallowed, so
                // removing a page never propagates an error to the pager.
                viewGroup.removeView(this.activity.pageViews.get(position));
            } catch (Exception ignored) {
            }
        } else {
            i.a("object");
            throw null;
        }
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        if (obj != null) {
            return -2;
        }
        i.a("object");
        throw null;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        if (viewGroup == null) {
            i.a("container");
            throw null;
        }
        try {
            // The view is removed from this container before being added, so re-instantiating a
            // page that is already attached does not add it twice. Failures are ignored, and the
            // stored view is still returned.
            if (this.activity.pageViews.get(position) != null) {
                viewGroup.removeView(this.activity.pageViews.get(position));
                viewGroup.addView(this.activity.pageViews.get(position));
            }
        } catch (Exception ignored) {
        }
        return this.activity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        if (view != null) {
            if (obj != null) {
                return view == obj;
            }
            i.a("arg1");
            throw null;
        }
        i.a("arg0");
        throw null;
    }
}
