// Shim: shrunk name of androidx.viewpager.widget.PagerAdapter, bridging its five shrunk members; hands on to AndroidX viewpager.
package x.w.a;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

public abstract class a extends PagerAdapter {
    /** getCount */
    public abstract int a();

    /** isViewFromObject */
    public abstract boolean a(View view, Object obj);

    /** instantiateItem */
    public abstract Object a(ViewGroup container, int position);

    /** destroyItem */
    public abstract void a(ViewGroup container, int position, Object obj);

    /** getItemPosition */
    public abstract int a(Object obj);

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return a(view, obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        a(container, position, obj);
    }

    @Override
    public final int getItemPosition(Object obj) {
        return a(obj);
    }
}
