/*
 * Handles taps on rows of the app list, looking the app up in fragment.appList by position, so the
 * position must match that list's current contents. Action 0 opens the fragment's detail dialog
 * for the app, creating it once and reusing it, and fills its icon, name, version, size, date and
 * package text. Any other action toggles the app's package in the shared AppSelection set and
 * redraws that row. It then refreshes the owning AppManagerActivity's other pages and tells the
 * activity the selection changed.
 */
package app.appmanager.list;

import absolutely.kotlin.clean.app_manager.AppManagerActivity;
import absolutely.kotlin.clean.base.view.AppManagerViewPager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.storage.bean.AppBean;
import app.device.ItemClickListener;
import app.ad.config.SizeFormatter;

import b0.o.b;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class AppItemClickListener implements ItemClickListener {
    public final RecyclerView recyclerView;
    public final AppManagerFragment fragment;

    public AppItemClickListener(RecyclerView recyclerView, AppManagerFragment appManagerFragment) {
        this.recyclerView = recyclerView;
        this.fragment = appManagerFragment;
    }

    @Override // app.device.ItemClickListener
    public void onItemClick(int i, int action, Object obj) {
        if (action == 0) {
            AppBean appBean = this.fragment.appList.get(i);
            androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                // The dialog is built on the first tap and kept on the fragment, so later taps
                // reuse the same instance.
                if (this.fragment.dialog == null) {
                    b0.s.c.i.a(activity, "it");
                    this.fragment.dialog = new AppDetailDialog(activity);
                }
                AppDetailDialog appDetailDialog = this.fragment.dialog;
                if (appDetailDialog != null) {
                    // The delete listener is replaced on every tap, so it refers to the activity
                    // current at that tap.
                    appDetailDialog.deleteListener = new ActivityDeleteListener(activity);
                }
                AppDetailDialog appDetailDialog2 = this.fragment.dialog;
                if (appDetailDialog2 != null) {
                    appDetailDialog2.appBean = appBean;
                    // show() comes before the view lookups because the dialog's onCreate, which
                    // sets its content view, runs on the first show; before that, findViewById
                    // would return null.
                    appDetailDialog2.show();
                    RequestManager e = Glide.with(appDetailDialog2.getContext());
                    Context context = appDetailDialog2.getContext();
                    b0.s.c.i.a(context, "context");
                    e.load(SizeFormatter.getAppIcon(context, appBean.packageName)).into((ImageView) appDetailDialog2.findViewById(ViewIds.ivAppIcon));
                    TextView textView = (TextView) appDetailDialog2.findViewById(ViewIds.tvAppName);
                    b0.s.c.i.a((Object) textView, "tvAppName");
                    textView.setText(appBean.appName);
                    TextView textView2 = (TextView) appDetailDialog2.findViewById(ViewIds.tvVersion);
                    b0.s.c.i.a((Object) textView2, "tvVersion");
                    textView2.setText(appDetailDialog2.getContext().getString(2131493380, new Object[]{appBean.versionName}));
                    long dataSize = appBean.dataSize;
                    // A dataSize of -1 falls back to lastUsedTime. For example, dataSize 4096 is
                    // shown formatted, while a result of 0 or less shows a fixed text resource in
                    // place of a size.
                    long totalSize = dataSize == -1 ? appBean.lastUsedTime : dataSize;
                    if (totalSize > 0) {
                        TextView textView3 = (TextView) appDetailDialog2.findViewById(ViewIds.tvTotalSize);
                        b0.s.c.i.a((Object) textView3, "tvTotalSize");
                        Context context2 = appDetailDialog2.getContext();
                        Object[] objArr = new Object[1];
                        Context context3 = appDetailDialog2.getContext();
                        b0.s.c.i.a(context3, "context");
                        objArr[0] = SizeFormatter.formatSize(context3, totalSize);
                        textView3.setText(context2.getString(2131493372, objArr));
                    } else {
                        TextView textView4 = (TextView) appDetailDialog2.findViewById(ViewIds.tvTotalSize);
                        b0.s.c.i.a((Object) textView4, "tvTotalSize");
                        textView4.setText(appDetailDialog2.getContext().getString(2131493372, appDetailDialog2.getContext().getText(2131492873)));
                    }
                    TextView textView5 = (TextView) appDetailDialog2.findViewById(ViewIds.tvDate);
                    b0.s.c.i.a((Object) textView5, "tvDate");
                    textView5.setText(appDetailDialog2.getContext().getString(2131493030, new Object[]{SizeFormatter.formatDate(appBean.versionCode)}));
                    TextView textView6 = (TextView) appDetailDialog2.findViewById(ViewIds.tvPackageName);
                    b0.s.c.i.a((Object) textView6, "tvPackageName");
                    textView6.setText(appDetailDialog2.getContext().getString(2131493302, new Object[]{appBean.packageName}));
                }
            }
        } else {
            // An unselected package is added and a selected one removed, so two taps on the same
            // row restore the first state.
            if (AppSelection.selectedPackages.contains(this.fragment.appList.get(i).packageName)) {
                AppSelection.selectedPackages.remove(this.fragment.appList.get(i).packageName);
            } else {
                AppSelection.selectedPackages.add(this.fragment.appList.get(i).packageName);
            }
            RecyclerView recyclerView = this.recyclerView;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Only the tapped row is redrawn here; the other pages are refreshed below.
                adapter.notifyItemChanged(i);
                int i3 = 0;
                AppManagerListener appManagerListener = this.fragment.listener;
                if (appManagerListener != null) {
                    // The cast requires the fragment's listener to be an
                    // AppManagerActivity.SelectionListener.
                    AppManagerActivity appManagerActivity = ((AppManagerActivity.SelectionListener) appManagerListener).activity;
                    // refresh every page except the one currently shown
                    for (Object item : appManagerActivity.fragments) {
                        int i4 = i3 + 1;
                        // i3 is the position within fragments; it can only become negative after
                        // int overflow.
                        if (i3 < 0) {
                            b.b();
                            throw null;
                        } else if (((AppManagerViewPager) appManagerActivity.findViewCached(ViewIds.appViewPager)).getIndexPage() != i3) {
                            ((AppManagerFragment) item).refreshAdapter();
                            i3 = i4;
                        } else {
                            i3 = i4;
                        }
                    }
                    // Runs once per toggle, after every page other than the visible one has been
                    // rebuilt.
                    appManagerActivity.onSelectionChanged();
                }
                return;
            }
            // Reached only when the RecyclerView has no adapter; the toggle has already been
            // applied, yet the click still ends by throwing.
            b0.s.c.i.a();
            throw null;
        }
    }
}
