/*
 * Click handler bound to one page index of an AppManagerViewPager. A click smooth-scrolls the
 * pager's vpList ViewPager to that index.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.AppManagerViewPager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ViewIds;

public final class PageClickListener implements View.OnClickListener {
    public final int index;
    public final AppManagerViewPager pager;

    public PageClickListener(int index, AppManagerViewPager appManagerViewPager) {
        this.index = index;
        this.pager = appManagerViewPager;
    }

    @Override
    public final void onClick(View view) {
        ((ViewPager) this.pager.findViewCached(ViewIds.vpList)).setCurrentItem(this.index, true);
    }
}
