/*
 * A fragment that inflates the clean page and wires its rows to click handlers in onViewCreated.
 * Views are found through getCachedView, which remembers each findViewById result by id in a
 * HashMap. onDestroyView empties that map, so a new view hierarchy is never served views from the
 * old one. Six rows get CleanItemClickListener instances with indexes 0 to 5, and the antivirus
 * row gets a shared listener that only logs analytics.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;

import app.ViewIds;
import app.ui.base.LanguageFragment;
import b0.s.c.i;
import unnamed.CleanItemClickListener;

public final class CleanFragment extends LanguageFragment {
    public HashMap cachedViews;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater ends by throwing instead of returning a view.
        if (layoutInflater != null) {
            return layoutInflater.inflate(2131361874, viewGroup, false);
        }
        i.a("inflater");
        throw null;
    }

    /**
     * Looks each view up once and keeps it by id. When getView() is null nothing is looked up or stored,
     * and the caller gets null.
     */
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        view = root.findViewById(i);
        // A null result from findViewById is stored too, but the null check above treats it as a
        // miss, so that id is searched again on the next call.
        this.cachedViews.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Every cast row must exist in the inflated layout. A missing id yields null, and the
        // setOnClickListener call then throws NullPointerException.
        if (view != null) {
            ((LinearLayout) getCachedView(ViewIds.llNotificationClean)).setOnClickListener(new CleanItemClickListener(0, this));
            ((LinearLayout) getCachedView(ViewIds.llDeepClean)).setOnClickListener(new CleanItemClickListener(1, this));
            ((LinearLayout) getCachedView(ViewIds.llAppManager)).setOnClickListener(new CleanItemClickListener(2, this));
            ((LinearLayout) getCachedView(ViewIds.llFileManager)).setOnClickListener(new CleanItemClickListener(3, this));
            ((LinearLayout) getCachedView(ViewIds.llTallaRix)).setOnClickListener(new CleanItemClickListener(4, this));
            ((LinearLayout) getCachedView(ViewIds.llAntivirus)).setOnClickListener(AntivirusClickListener.instance);
            ((LinearLayout) getCachedView(ViewIds.llAppLock)).setOnClickListener(new CleanItemClickListener(5, this));
            return;
        }
        i.a("view");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
