/*
 * Shows a list of apps headed by a SafetySettings item and lets the user save a lock choice
 * through KeyboardActivity. onCreate seeds appList with the header, binds it to AppLockAdapter and
 * starts AppLockDataManager.load. Its callback reaches updateAppList, which rebuilds the list and
 * refreshes the save label. The save view opens KeyboardActivity for request 101, and a result
 * code of 101 finishes this screen. Back opens MainActivity.
 */
package absolutely.kotlin.clean.applock.activity;

import absolutely.kotlin.clean.applock.view.MyRecyclerView;
import absolutely.kotlin.clean.main.ui.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

import app.storage.bean.AppBean;
import app.ui.base.BaseActivity;
import app.device.ScreenUtils;
import app.ad.level.AppLockAdapter;
import app.applock.data.AppLockDataManager;
import app.applock.data.LockSettings;
import app.safety.SafetySettings;
import app.lock.header.FirstAppLockBackListener;
import app.lock.header.FirstAppLockCallback;
import app.lock.header.LockCountListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FirstAppLockActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index 0 always holds the SafetySettings header; the loaded apps follow it.
     */
    public final List<AppBean> appList = new ArrayList<>();
    public AppLockAdapter appAdapter;
    public HashMap viewCache;
    public int selectedCount;
    /**
     * Returned by AppLockDataManager.load; onDestroy clears its listener.
     */
    public AppLockDataManager.ScanCallback scanCallback;

    /**
     * Clears and re-adds the header so it appears only once. The label counts the loaded list, not
     * the header: 3 apps give an appList of 4 and a label showing 3.
     */
    public static final void updateAppList(FirstAppLockActivity activity, List list) {
        activity.appList.clear();
        SafetySettings safetySettings = new SafetySettings();
        safetySettings.setLevel(SafetySettings.Level.SAFETY);
        activity.appList.add(safetySettings);
        activity.appList.addAll(list);
        AppLockAdapter adapter = activity.appAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        adapter.notifyDataSetChanged();
        activity.updateSaveButton(list.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361830);
        LockSettings.INSTANCE.enableAlsoShowAppLock();
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());

        findCachedView(ViewIds.ll_title).setBackgroundColor(this.getResources().getColor(2130968669));
        TextView title = (TextView) findCachedView(ViewIds.tv_title);
        title.setText(this.getResources().getString(2131492868));
        RecyclerView rvApp = (MyRecyclerView) findCachedView(ViewIds.rv_app);
        rvApp.setLayoutManager(manager);
        ((ImageView) findCachedView(ViewIds.view_back)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.tv_save)).setOnClickListener(this);
        ImageView viewBack = (ImageView) findCachedView(ViewIds.view_back);
        // This replaces the listener set on the same view just above, so the back view uses
        // FirstAppLockBackListener.
        viewBack.setOnClickListener(new FirstAppLockBackListener(this));
        SafetySettings safetySettings = new SafetySettings();
        safetySettings.setLevel(SafetySettings.Level.SAFETY);
        appList.add(safetySettings);
        // Until the scan returns, the label counts the apps the manager already holds as locked.
        updateSaveButton(AppLockDataManager.INSTANCE.getLockedApps().size());
        this.appAdapter = new AppLockAdapter(this, appList);
        ((MyRecyclerView) findCachedView(ViewIds.rv_app)).setAdapter(appAdapter);
        ((MyRecyclerView) findCachedView(ViewIds.rv_app)).attachBgView(findCachedView(ViewIds.view_bg), ScreenUtils.Companion.dpToPx(200.0F));
        // Set after the adapter is created so the adapter can report check changes.
        appAdapter.checkListener = new LockCountListener(this);
        scanCallback = AppLockDataManager.INSTANCE.load(new FirstAppLockCallback(this));
    }

    public final AppLockAdapter getAdapter() {
        AppLockAdapter adapter = this.appAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return adapter;
    }

    public final List<AppBean> getAppList() {
        return appList;
    }

    /**
     * A count of 0 disables save; any positive count enables it, and the count is formatted into
     * the label.
     */
    public final void updateSaveButton(int number) {
        boolean enabled = number > 0;
        ((TextView) this.findCachedView(ViewIds.tv_save)).setEnabled(enabled);
        TextView saveView = (TextView) this.findCachedView(ViewIds.tv_save);
        saveView.setText(getString(2131493309, Integer.valueOf(number)));
    }

    /**
     * MainActivity is started before super closes this screen, so back leads to the main screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Intrinsics.throwNpe("v");
        }
        // The back id is checked first; only the save id starts the keyboard for request 101.
        if (v.getId() == 2131165422) {
            this.onBackPressed();
        } else {
            switch(v.getId()) {
                case 2131165713:
                    Intent intent = new Intent(this, KeyboardActivity.class);
                    this.startActivityForResult(intent, 101);
                    break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 for request 101 closes this screen; any other result keeps it open.
        if (requestCode == 101 && resultCode == 101) {
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager keeps the callback; it stops telling this screen of changes.
        scanCallback.listener = null;
    }

    /**
     * A lookup that finds no view stores null, so that id is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);

        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }


}
