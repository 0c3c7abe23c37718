/*
 * Click handler for one main tab. It stores the tab's index and, on click, smooth-scrolls the
 * vp_main ViewPager inside the MainViewPager to that page.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.MainViewPager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ViewIds;

public final class MainTabClickListener implements View.OnClickListener {
    public final MainViewPager pager;

    public final int index;

    public MainTabClickListener(int index, MainViewPager mainViewPager) {
        this.index = index;
        this.pager = mainViewPager;
    }

    @Override
    public final void onClick(View view) {
        ((ViewPager) this.pager.findViewCached(ViewIds.vp_main)).setCurrentItem(this.index, true);
    }
}
