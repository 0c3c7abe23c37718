// Shim: shrunk name of androidx.fragment.app.FragmentPagerAdapter (a() = getCount, a(int) = getItem); hands on to AndroidX fragment.
package x.k.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class q extends FragmentPagerAdapter {
    @SuppressWarnings("deprecation")
    public q(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract int a();

    public abstract Fragment a(int position);

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final Fragment getItem(int position) {
        return a(position);
    }
}
