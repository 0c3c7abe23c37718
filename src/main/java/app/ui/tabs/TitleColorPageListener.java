/*
 * Page-change listener for an AppManagerViewPager. Scroll progress goes to the pager's
 * onPageScrolledStatic. A selection recolours the pager's tab title TextViews by position and then
 * records the page with setIndexPage.
 */
package app.ui.tabs;

import absolutely.kotlin.clean.base.view.AppManagerViewPager;

import android.content.Context;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public final class TitleColorPageListener implements ViewPager.OnPageChangeListener {
    public final AppManagerViewPager pager;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AppManagerViewPager.onPageScrolledStatic(this.pager, position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Highlights the title of the selected page in white and dims the others
    @Override
    public void onPageSelected(int position) {
        int i = 0;
        // tabViews is walked in order with a counter, so its order must match the page order.
        // Every item must be a TextView, or the cast fails.
        for (Object obj : this.pager.tabViews) {
            int i2 = i + 1;
            TextView textView = (TextView) obj;
            if (i == position) {
                textView.setTextColor(-1);
            } else {
                Context context = this.pager.getContext();
                // The dimmed colour is read from a resource on each pass, while -1 is the ARGB int
                // 0xFFFFFFFF.
                textView.setTextColor(context.getResources().getColor(2130968735));
            }
            i = i2;
        }
        this.pager.setIndexPage(position);
    }

    public TitleColorPageListener(AppManagerViewPager appManagerViewPager) {
        this.pager = appManagerViewPager;
    }
}
