/*
 * Connects a MainViewPager's page changes to its tabs. Scroll progress is forwarded to
 * MainViewPager.onPageScrolled. Each selection logs an analytics event for pages 0 to 2, then
 * calls setChoose on every tab, marking the one at that position as chosen.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.MainViewPager;

import app.analytics.AnalyticsHelper;

import androidx.viewpager.widget.ViewPager;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainViewPager pager;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public MainPageChangeListener(MainViewPager mainViewPager) {
        this.pager = mainViewPager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MainViewPager.onPageScrolled(this.pager, position, positionOffset, positionOffsetPixels);
    }

    // Logs the shown page and marks its tab as chosen
    @Override
    public final void onPageSelected(int position) {
        String obj;
        // A position other than 0, 1 or 2 logs nothing but still updates the tabs below.
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    obj = "Help页面展示";
                    AnalyticsHelper.logEvent(obj);
                }
            } else {
                obj = "More页面展示";
                AnalyticsHelper.logEvent(obj);
            }
        } else {
            obj = "首页展示";
            AnalyticsHelper.logEvent(obj);
        }
        Iterable<TabItemView> iterable = this.pager.tabViews;
        int i = 0;
        // The counter i runs alongside the iteration, so the order of tabViews must match the page
        // order. Each unselected tab gets setChoose(false), which restarts its deselect animation
        // even if it was already unselected.
        for (TabItemView tabItemView : iterable) {
            int i2 = i + 1;
            tabItemView.setChoose(i == position);
            i = i2;
        }
    }
}
