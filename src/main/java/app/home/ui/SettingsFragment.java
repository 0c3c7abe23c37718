package app.home.ui;

import absolutely.kotlin.clean.settings.DetailSettingActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;

import app.ViewIds;
import app.ui.base.LanguageFragment;
import b0.s.c.i;
import unnamed.SettingsItemClickListener;

public final class SettingsFragment extends LanguageFragment {
    public HashMap cachedViews;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(2131361875, viewGroup, false);
        }
        i.a("inflater");
        throw null;
    }

    /**
     * Looks each view up once and keeps it by id. When getView() is null nothing is looked up or stored,
     * and the caller gets null. A stored null is searched again on the next call.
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
        this.cachedViews.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Rows are keyed 0 to 4 for SettingsItemClickListener. Each cast expects a LinearLayout,
        // and a missing view throws here.
        if (view != null) {
            ((LinearLayout) getCachedView(ViewIds.llSetting)).setOnClickListener(SettingClickListener.instance);
            ((LinearLayout) getCachedView(ViewIds.llAbout)).setOnClickListener(new SettingsItemClickListener(0, this));
            ((LinearLayout) getCachedView(ViewIds.llUpdate)).setOnClickListener(new SettingsItemClickListener(1, this));
            ((LinearLayout) getCachedView(ViewIds.llSetting)).setOnClickListener(new SettingsItemClickListener(2, this));
            ((LinearLayout) getCachedView(ViewIds.llFeedback)).setOnClickListener(new SettingsItemClickListener(3, this));
            ((LinearLayout) getCachedView(ViewIds.llPrivacy)).setOnClickListener(new SettingsItemClickListener(4, this));
            return;
        }
        i.a("view");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old layout, so the map is emptied after the superclass step.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Starts DetailSettingActivity from the hosting activity with request code 101, so the result
     * goes to that activity's onActivityResult. A null context does nothing, and a null getActivity() ends
     * by throwing.
     */
    public final void openDetailSettings(Context context) {
        if (context != null) {
            androidx.fragment.app.FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.startActivityForResult(new Intent(getContext(), DetailSettingActivity.class), 101);
            } else {
                i.a();
                throw null;
            }
        }
    }
}
