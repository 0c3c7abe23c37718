/*
 * Shows the apps from AppManager.INSTANCE.getUserApps() in a RecyclerView whose adapter is given
 * appList. The mode passed to newInstance travels through the arguments bundle to onCreate;
 * updateAppList then picks a SortComparator from it and refills appList. onActivityCreated does
 * the first fill and wires the adapter and AppItemClickListener, and refreshAdapter repeats the
 * fill and redraw when other code calls it. AppItemClickListener sets and reads dialog, and reads
 * listener.
 */
package app.appmanager.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.launch.AppManager;
import app.storage.bean.AppBean;

import b0.o.b;
import b0.s.c.i;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

/**
 * Lists the user apps. The order of the list is chosen by sortMode.
 */
public final class AppManagerFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Id-to-view map used by findViewCached, created on first lookup and cleared when the view is
     * destroyed.
     */
    public HashMap viewCache;
    public List<AppBean> appList = new ArrayList();
    public int sortMode = 1;
    public AppDetailDialog dialog;
    /**
     * Null unless other code sets it; while it is null, selection toggles skip refreshing the
     * other pages.
     */
    public AppManagerListener listener;

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final AppManagerFragment newInstance(int sortMode) {
            AppManagerFragment appManagerFragment = new AppManagerFragment();
            Bundle bundle = new Bundle();
            // onCreate reads the mode back under this same key.
            bundle.putInt("column-count", sortMode);
            appManagerFragment.setArguments(bundle);
            return appManagerFragment;
        }
    }

    /** The companion's newInstance, for Kotlin callers. */
    public static AppManagerFragment newInstance(int sortMode) {
        return Companion.newInstance(sortMode);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Clearing drops views from the destroyed hierarchy, so a recreated view is looked up
            // again rather than served old references.
            hashMap.clear();
        }
    }

    public final void refreshAdapter() {
        // appList is cleared and refilled in place, so the list object handed to AppListAdapter
        // stays the same object; notifyDataSetChanged then redraws every row.
        updateAppList();
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.rvApp);
        // With no view yet, the list is still rebuilt but nothing is redrawn.
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The list is filled before the adapter is built, so the first layout already has data.
        updateAppList();
        Context context = getActivity();
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.rvApp);
        // findViewCached returns null while getView() is null, which would make this call throw.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AppListAdapter(this.appList, new AppItemClickListener(recyclerView, this)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // With no arguments, sortMode stays 1.
        if (arguments != null) {
            this.sortMode = arguments.getInt("column-count");
        }
    }

    /**
     * Caches lookups by id. While getView() is null it returns null without caching anything.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            // A null result is stored too, but the next get treats it as a miss and searches
            // again.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(2131361873, viewGroup, false);
        }
        i.a("inflater");
        throw null;
    }

    public final void updateAppList() {
        this.appList.clear();
        int i = this.sortMode;
        // Modes 1 and 2 each get the comparator type of the same number; every other value,
        // including 0, falls to type 0, which compares appName.
        if (i == 1) {
            this.appList.addAll(b.a((Iterable) AppManager.INSTANCE.getUserApps().values(), (Comparator) new SortComparator(1)));
        } else if (i != 2) {
            this.appList.addAll(b.a((Iterable) AppManager.INSTANCE.getUserApps().values(), (Comparator) new SortComparator(0)));
        } else {
            this.appList.addAll(b.a((Iterable) AppManager.INSTANCE.getUserApps().values(), (Comparator) new SortComparator(2)));
        }
    }

    public static final class SortComparator<T> implements Comparator<T> {
        public final int sortType;

        public SortComparator(int i) {
            this.sortType = i;
        }

        @Override // java.util.Comparator
        public final int compare(T t, T t2) {
            int i = this.sortType;
            if (i == 0) {
                // Kotlin's compareValues places a null before any non-null value, so apps with a
                // null name come first.
                return ComparisonsKt.compareValues((Comparable) ((AppBean) t).appName, (Comparable) ((AppBean) t2).appName);
            }
            if (i == 1) {
                // The arguments are swapped, which gives descending order: versionCode 5 against 9
                // returns compare(9, 5) > 0, so the app with 9 comes first.
                return ComparisonsKt.compareValues((Comparable) Long.valueOf(((AppBean) t2).versionCode), (Comparable) Long.valueOf(((AppBean) t).versionCode));
            }
            if (i == 2) {
                // a data size of -1 falls back to lastUsedTime
                long size = ((AppBean) t2).dataSize;
                // Swapped like type 1, so the larger value leads: 100 against 300 gives
                // compare(300, 100) > 0, putting 300 first.
                Long valueOf = Long.valueOf(size == -1 ? ((AppBean) t2).lastUsedTime : size);
                long otherSize = ((AppBean) t).dataSize;
                return ComparisonsKt.compareValues((Comparable) valueOf, (Comparable) Long.valueOf(otherSize == -1 ? ((AppBean) t).lastUsedTime : otherSize));
            }
            // Any sortType other than 0, 1 or 2 throws a NullPointerException on the first
            // comparison.
            throw null;
        }
    }
}
