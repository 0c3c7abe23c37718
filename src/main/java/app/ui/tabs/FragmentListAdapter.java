/*
 * Backs a ViewPager with a fragment list given by the caller. getCount reports the list size and
 * getItem returns the fragment at that index, so the list's order is the page order.
 */
package app.ui.tabs;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class FragmentListAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public FragmentListAdapter(androidx.fragment.app.FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
