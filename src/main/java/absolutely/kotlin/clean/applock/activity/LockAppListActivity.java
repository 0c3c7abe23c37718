/*
 * Shows the app-lock list with a safety-level header row followed by private and normal app
 * sections, filled when AppLockDataManager.load reports results through
 * LockAppListSelectionCallback into updateAppList. onCreate builds the overflow menu (reset
 * password and reset question) and a PermissionDialog for any missing overlay or usage-stats
 * permission, and shows that dialog. onStart guards the list: when the lock is on and both
 * permissions are granted, it launches KeyboardActivity for request 1, and the skipLaunch toggle
 * keeps it from relaunching when the user returns from that check. onActivityResult leaves the
 * list if the check was backed out of. onDestroy detaches the scan callback's listener.
 */
package absolutely.kotlin.clean.applock.activity;

import absolutely.kotlin.clean.applock.view.MyRecyclerView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.main.R;
import app.ViewIds;
import app.analytics.AnalyticsHelper;
import app.ui.base.BaseActivity;
import app.storage.bean.AppBean;
import app.clean.filter.CleanCategory;
import app.device.PermissionType;
import app.device.PermissionUtilsKt;
import app.device.ScreenUtils;
import app.permission.dialog.PermissionDialog;
import app.ad.level.LockListAdapter;
import app.applock.data.AppLockDataManager;
import app.applock.data.LockSettings;
import app.lock.header.AppLockFragmentStub;
import app.lock.header.LockAppListCallback;
import app.lock.header.LockAppListSelectionCallback;
import app.lock.menu.ItemPopupMenu;
import app.safety.SafetyItem;
import app.safety.SafetySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppSorter;
import unnamed.AppSorterReverse;
import unnamed.PopupItemClick;

public final class LockAppListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts true. It is cleared when the caller has just verified the user (FROM_PATTERN or
     * FROM_SECURITY_QUESTION). onStart flips it on each qualifying start, so a start right after
     * verification or after returning from the launched check does not launch again.
     */
    public boolean skipLaunch = true;
    /**
     * Holds LockSettings.isFirstOpen() as it was before markLockOpened ran in onCreate.
     */
    public boolean firstStart = true;
    public PopupWindow popupWindow;
    public PermissionDialog permissionDialog;
    public LockListAdapter adapter;
    /**
     * Row 0 is always a SafetySettings header. onCreate adds a SAFETY placeholder, and
     * updateAppList rebuilds the list with a recomputed level.
     */
    public List<AppBean> appItems = new ArrayList();
    /**
     * Kept so that onDestroy can clear its listener.
     */
    public AppLockDataManager.ScanCallback scanCallback;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_setting:
                try {
                    PopupWindow window = this.popupWindow;
                    View contentView = window.getContentView();
                    int xoff = -contentView.getMeasuredWidthAndState();
                    int yoff = ScreenUtils.Companion.toPx(4.0F);
                    window.showAsDropDown(v, xoff, yoff, Gravity.RIGHT);
                    return;
                } catch (Exception ex) {
                    return;
                }
            case R.id.view_back:
                onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lock_list);
        SettingQuestionActivity.Companion.getFromSecurityKeyValue();
        // Both FROM values mean the user was verified a moment ago, so the first onStart must not
        // ask again.
        if(!Intrinsics.areEqual("FROM_SECURITY_QUESTION", this.getIntent().getStringExtra("FROM"))) {
            KeyboardActivity.Companion.getFromPatternValue();
            if(Intrinsics.areEqual("FROM_PATTERN", this.getIntent().getStringExtra("FROM"))) {
                this.skipLaunch = false;
            }
        } else {
            this.skipLaunch = false;
        }

        (this.findViewById(R.id.view_back)).setOnClickListener(this);
        TextView titleView = (TextView) this.findViewCached(ViewIds.tv_title);
        titleView.setText(this.getResources().getString(R.string.set_password));
        this.findViewCached(ViewIds.ll_title).setBackgroundColor(this.getResources().getColor(R.color.bg_common_gray));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getBaseContext());
        MyRecyclerView appListView = (MyRecyclerView) this.findViewCached(ViewIds.rv_app);
        appListView.setLayoutManager(layoutManager);
        MyRecyclerView bgListView = (MyRecyclerView) this.findViewCached(ViewIds.rv_app);
        View bgView = this.findViewCached(ViewIds.view_bg);
        int bgOffset = ScreenUtils.Companion.toPx(120.0F);
        bgListView.attachBgView(bgView, bgOffset);
        ImageView settingView = (ImageView) this.findViewCached(ViewIds.iv_setting);
        settingView.setVisibility(View.VISIBLE);
        ((ImageView) this.findViewCached(ViewIds.iv_setting)).setOnClickListener(this);
        ItemPopupMenu mPopupMenu = new ItemPopupMenu(this);
        String resetPassword = this.getString(R.string.reset_password);
        // The first argument gives each item its position: 0 for reset password and 1 for reset
        // question.
        PopupItemClick itemClick = new PopupItemClick(0, this, mPopupMenu);
        mPopupMenu.addItem(resetPassword, itemClick);
        String resetQuestion = this.getString(R.string.reset_question);
        itemClick = new PopupItemClick(1, this, mPopupMenu);
        mPopupMenu.addItem(resetQuestion, itemClick);
        mPopupMenu.sizeToContent();
        this.popupWindow = mPopupMenu;
        // A LinkedHashMap keeps the dialog's order: the overlay permission comes before usage
        // stats when both are missing. The dialog is built and shown even when the map is empty.
        Map<PermissionType, Integer> permissions = new LinkedHashMap<>();
        if(!PermissionUtilsKt.hasOverlayPermission(this)) {
            permissions.put(PermissionType.FloatWindow, R.string.float_window_permission_dialog_content);
        }

        if(!PermissionUtilsKt.hasUsageStatsPermission(this)) {
            permissions.put(PermissionType.AppUsage, R.string.usage_access_hint);
        }

        this.permissionDialog = new PermissionDialog(this, permissions, CleanCategory.APPLock);
        this.permissionDialog.callback = new LockAppListCallback(this);
        SafetySettings safetySettings = new SafetySettings();
        safetySettings.setLevel(SafetySettings.Level.SAFETY);
        this.appItems.add(safetySettings);
        this.adapter = new LockListAdapter(this, this.appItems);
        this.adapter.setListener(new AppLockFragmentStub());
        MyRecyclerView recyclerView = (MyRecyclerView) this.findViewCached(ViewIds.rv_app);
        recyclerView.setAdapter(this.adapter);
        // The scan result arrives later through LockAppListSelectionCallback, which feeds
        // updateAppList.
        scanCallback = AppLockDataManager.INSTANCE.load(new LockAppListSelectionCallback(this));
        // Must run before markLockOpened, otherwise it would always read the state just written.
        this.firstStart = LockSettings.INSTANCE.isFirstOpen();
        LockSettings.INSTANCE.markLockOpened();
        this.permissionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the KeyboardActivity check from onStart. Its back result (1) closes this
        // list too, so backing out of the check never exposes the list.
        if(requestCode==1){
            int returnCode = KeyboardActivity.Companion.getBackResultCodeValue();
            if(resultCode==returnCode){
                this.onBackPressed();
            }
        }
        else if (resultCode != 0) {
            PermissionDialog dialog = permissionDialog;
            dialog.show();
        }else{
            if(PermissionUtilsKt.hasUsageStatsPermission(this) || PermissionUtilsKt.hasOverlayPermission(this)){
                finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check runs only when a lock exists and both permissions are granted. Without them
        // the list stays open so the dialog can request them.
        if(LockSettings.INSTANCE.getOpenLock() && PermissionUtilsKt.hasUsageStatsPermission(this)
                && PermissionUtilsKt.hasOverlayPermission(this)){
            if(this.skipLaunch) {
                this.skipLaunch = false;
                this.overridePendingTransition(0, 0);
                Intent intent = new Intent(this, KeyboardActivity.class);
                this.startActivityForResult(intent,1);
            } else {
                this.skipLaunch = true;
            }
        }
    }

    public HashMap viewCache;

    public View findViewCached(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Rebuilds appItems in place and tells the adapter to redraw. The adapter holds this same
     * list, so the instance must not be replaced.
     */
    public static final void updateAppList(LockAppListActivity activity, List privateItems, List normalItems) {
        activity.appItems.clear();
        SafetySettings safetyLevel = new SafetySettings();
        int checkedNum = activity.adapter.checkedCount;
        SafetySettings.Level level;
        // For example, with 3 locked apps: checkedCount 3 gives SAFETY, 0 gives DANGER, and 1
        // gives WARNING. With no locked apps and 0 checked, the first test wins and gives SAFETY.
        if(checkedNum == AppLockDataManager.INSTANCE.getLockedApps().size()) {
            level = SafetySettings.Level.SAFETY;
        } else if(checkedNum == 0) {
            level = SafetySettings.Level.DANGER;
        } else {
            level = SafetySettings.Level.WARNING;
        }

        safetyLevel.setLevel(level);
        activity.appItems.add(safetyLevel);
        String sectionTitle;
        if(!privateItems.isEmpty()) {
            List<AppBean> items = activity.appItems;
            sectionTitle = activity.getString(R.string.private_app);
            items.add(new SafetyItem(false, true, sectionTitle));
            // Sorted ascending by the two selectors and then reversed, so rows appear in
            // descending order of those keys.
            CollectionsKt.sortWith(privateItems, ComparisonsKt.compareBy(new Function1[]{AppSorter.PRIVATE_APPS, AppSorterReverse.PRIVATE_APPS}));
            Collections.reverse(privateItems);
            activity.appItems.addAll(privateItems);
        }

        if(!normalItems.isEmpty()) {
            List<AppBean> items = activity.appItems;
            boolean noPrivateItems = privateItems.isEmpty();
            sectionTitle = activity.getString(R.string.normal_app);
            // The first flag is true only when no private section precedes this header.
            items.add(new SafetyItem(noPrivateItems, true, sectionTitle));
            CollectionsKt.sortWith(normalItems, ComparisonsKt.compareBy(new Function1[]{AppSorter.NORMAL_APPS, AppSorterReverse.NORMAL_APPS}));
            Collections.reverse(normalItems);
            activity.appItems.addAll(normalItems);
        }

        RecyclerView.Adapter listAdapter = activity.adapter;
        listAdapter.notifyDataSetChanged();
    }

    public static final void refreshLockStatic(LockAppListActivity activity) {
        activity.refreshLock();
    }

    /**
     * Restarts the lock service through LockSettings.
     */
    public final void refreshLock() {
        LockSettings.INSTANCE.startLockService();
    }

    @Override
    public void onResume() {
        super.onResume();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                PermissionDialog dialog = permissionDialog;
                dialog.refreshPermissions();
            }
        }, 500L);
        AnalyticsHelper.logEvent("Applock列表页展示");
    }

    @Override
    public void onDestroy() {
        // Called after the superclass teardown. scanCallback is non-null here because onCreate
        // always assigns it.
        super.onDestroy();
        // The manager keeps the callback; it stops telling this screen of changes.
        scanCallback.listener = null;
    }
}
