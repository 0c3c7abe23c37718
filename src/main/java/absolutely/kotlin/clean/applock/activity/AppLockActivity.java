/*
 * Covers a locked app until the user draws the saved pattern. onCreate and onNewIntent read the
 * package from the pkgName extra, look up its label and call setupPager, which fills pageViews
 * with an icon-and-name page plus an ad page when AdState already holds a loaded ad. A receiver
 * registered in onCreate and removed in onDestroy finishes the lock on home or recents and adds or
 * swaps the ad page when an ad loads. onResume and onPause tell AppLockMonitor whether an unlock
 * is pending, and a matching pattern clears that flag before finishing.
 */
package absolutely.kotlin.clean.applock.activity;

import absolutely.kotlin.clean.applock.view.cell.PatternView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ViewIds;

import app.ad.config.AdWaterfall;
import app.ad.config.SizeFormatter;
import app.ad.loader.AdLoader;
import app.analytics.AnalyticsHelper;
import app.ui.base.BaseActivity;
import app.device.PackageUtilsKt;
import app.device.ScreenUtils;
import app.ad.AdState;
import app.applock.data.AppLockMonitor;
import app.applock.data.LockSettings;
import app.lock.header.AppLockClickListener;
import app.lock.header.LockPageChangeListener;
import app.lock.header.LockPagerAdapter;
import app.lock.header.PagerSwitchRunnable;
import app.lock.menu.ItemPopupMenu;
import app.lock.menu.ZoomPageTransformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lock screen over the package passed in the intent. A pattern equal to the password finishes it.
 * Pager page 0 shows the app icon and name, and page 1 is an optional ad page.
 */
public final class AppLockActivity extends BaseActivity implements PatternView.OnPatternListener, View.OnClickListener {
    public static final AppLockKeys keys = new AppLockKeys(null);
    /**
     * Registered in onCreate and unregistered in onDestroy; it stays null if onCreate fails before
     * registration.
     */
    public SystemEventReceiver lockReceiver;
    public ImageView appIconView;
    public TextView appNameView;
    /**
     * Must be set before refreshAppInfo, onResume or onRestart read it; those paths throw while it
     * is null.
     */
    public String packageName;
    public String appName;
    /**
     * Index 0 is the app info page and index 1 the ad page; setupPager and addPageView never let
     * it grow past two entries.
     */
    public List<View> pageViews = new ArrayList<>();
    public PagerAdapter pagerAdapter;
    /**
     * Holds the menu built in setupPager; launchAnswerPage and onClick require it to be set.
     */
    public PopupWindow popupWindow;
    public HashMap viewCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations opens the lock without a transition; finish does the same
        // on close.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(2131361836);
        String pkgName = this.getIntent().getStringExtra(keys.getPkgNameKey());
        // A missing pkgName extra throws here, so every caller must supply the package.
        Intrinsics.checkExpressionValueIsNotNull(pkgName, "intent.getStringExtra(PACKAGE_NAME)");
        packageName = pkgName;
        PackageManager pm = this.getPackageManager();
        if (packageName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkgName");
        }
        Intrinsics.checkExpressionValueIsNotNull(pm, "pm");
        appName = PackageUtilsKt.getAppLabel(packageName, pm);

        this.setupPager();
        lockReceiver = new SystemEventReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // This literal matches the ad-loaded branch in SystemEventReceiver, which adds or replaces
        // the ad page.
        filter.addAction(".ACTION_AD_LOADED");
        filter.addAction(keys.getAdLoadedNaAction());
        registerReceiver(lockReceiver, filter);
    }

    public final void setupPager() {
        // onNewIntent runs this again: start from no pages and no page listener.
        pageViews.clear();
        ((ViewPager) findCachedView(ViewIds.view_pager)).clearOnPageChangeListeners();
        ((PatternView) findCachedView(ViewIds.patternView)).setOnPatternListener(this);

        ((ImageView) findCachedView(ViewIds.iv_setting)).setOnClickListener(this);

        // A new popup is built on every call and replaces the one stored earlier.
        ItemPopupMenu popupMenu = new ItemPopupMenu(this);

        String forgotPassword = getString(2131493052);
        Intrinsics.checkExpressionValueIsNotNull(forgotPassword, "getString(R.string.forgot_password)");
        popupMenu.addItem(forgotPassword, new AppLockClickListener(this));

        popupMenu.sizeToContent();
        popupWindow = popupMenu;

        ViewPager pager = (ViewPager) findCachedView(ViewIds.view_pager);

        // The pager is passed only for layout params; the page is not attached here.
        View firstPage = getLayoutInflater().inflate(2131361905, pager, false);

        appIconView = ((ImageView) firstPage.findViewById(2131165428));

        appNameView = ((TextView) firstPage.findViewById(2131165705));
        // Runs after appIconView and appNameView point at the new page, so the icon and label go
        // into the current views.
        this.refreshAppInfo();
        Intrinsics.checkExpressionValueIsNotNull(firstPage, "page1");
        pageViews.add(firstPage);
        // Returns null when no ad is loaded, and the pager then has only the info page; otherwise
        // the switch runnable is posted to run after the pager's current pass.
        View adPage = this.createPageView();
        if (adPage != null) {
            pageViews.add(adPage);
            ((ViewPager) findCachedView(ViewIds.view_pager)).post(new PagerSwitchRunnable(this));
        }

        ((ViewPager) findCachedView(ViewIds.view_pager)).setPageTransformer(true, new ZoomPageTransformer());
        // The adapter is created after pageViews is filled, so it starts with one or two pages.
        pagerAdapter = new LockPagerAdapter(this);
        ViewPager adapterPager = (ViewPager) findCachedView(ViewIds.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(adapterPager, "view_pager");
        adapterPager.setAdapter(pagerAdapter);
        ((ViewPager) findCachedView(ViewIds.view_pager)).addOnPageChangeListener(new LockPageChangeListener(this));
    }

    /**
     * Static bridge that lets listener objects holding this activity open the answer screen.
     */
    public static final void openAnswerPage(AppLockActivity activity) {
        activity.launchAnswerPage();
    }

    public final void launchAnswerPage() {
        Intent intent = new Intent(this, AnswerActivity.class);

        // The FROM_APP_LOCK tag makes AnswerActivity add the app-from extra when it opens
        // KeyboardActivity.
        intent.putExtra(AnswerActivity.keys.getFromExtraKey(), keys.getFromAppLockValue());
        startActivity(intent);

        if (popupWindow == null) {
            Intrinsics.throwNpe();
        }
        // The popup is dismissed after the answer screen starts; a null popup throws before
        // dismissal.
        popupWindow.dismiss();
    }

    /**
     * Builds the ad page only if the waterfall has a loaded ad: a card with 4 dp corners is set as
     * the loader's container, the ad is shown into it, and the card is centred full width inside a
     * frame.
     */
    public final View createPageView() {
        AdWaterfall loadedAd = AdState.loadedAd;
        if (loadedAd != null && loadedAd.loadedAd != null) {
            FrameLayout layout = new FrameLayout(this);
            CardView cardView = new CardView(this);
            cardView.setRadius(ScreenUtils.Companion.dpToPx(4.0F));
            AdWaterfall waterfall = AdState.loadedAd;
            if (waterfall != null) {
                AdLoader callback = waterfall.callback;
                if (callback != null) {
                    callback.container = cardView;
                }
            }

            AdWaterfall shownAd = AdState.loadedAd;
            if (shownAd != null && shownAd.loadedAd != null) {
                shownAd.showLoadedAd();
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            layout.addView(cardView, params);
            return layout;
        } else {
            return null;
        }
    }

    /**
     * Loads the package icon through Glide and sets the label; each step is skipped while its view
     * is still null.
     */
    public final void refreshAppInfo() {
        ImageView iconView = appIconView;
        if (iconView != null) {
            RequestManager requestManager = Glide.with(this);
            if (packageName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pkgName");
            }

            requestManager.load(SizeFormatter.getAppIcon(this, packageName)).into(iconView);
        }

        TextView appNameView = this.appNameView;
        if (appNameView != null) {
            if (appNameView == null) {
               Intrinsics.throwNpe();
            }

            appNameView.setText(appName);
        }

    }

    /**
     * A reused lock takes the new package, then rebuilds the pages and the app info from scratch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            Intrinsics.throwNpe("intent");
        }
        super.onNewIntent(intent);

        String pkg = intent.getStringExtra(keys.getPkgNameKey());
        Intrinsics.checkExpressionValueIsNotNull(pkg, "intent.getStringExtra(PACKAGE_NAME)");
        packageName = pkg;
        PackageManager pm = this.getPackageManager();
        if (packageName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkgName");
        }
        Intrinsics.checkExpressionValueIsNotNull(pm, "pm");
        this.appName = PackageUtilsKt.getAppLabel(packageName, pm);
        this.setupPager();
        this.refreshAppInfo();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The pending flag is true while the lock is in front and set back to false in onPause.
        AppLockMonitor.Companion.updateUnlockPending(true);
        String pkg = packageName;
        if (pkg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkgName");
        }
        AppLockMonitor.Companion.setCurrentPackage(pkg);
        AnalyticsHelper.logEvent("应用锁页面展示");
    }

    public final void onAdLoadFailed() {
    }

    /**
     * Writes the shared static flag, so the value outlives this instance.
     */
    public final void setHideOnExit(boolean hide) {
        hideOnExit = hide;
    }

    /** Set when home or recents closed the lock; the monitor clears it before it shows the lock again. */
    public static boolean hideOnExit;

    /**
     * Clears the flag that the receiver sets when home or recents closes the lock.
     */
    public static final void prepareLock() {
        hideOnExit = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLockMonitor.Companion.updateUnlockPending(false);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Intrinsics.throwNpe("v");
        }
        // The popup opens under the tapped icon, shifted left by its measured width and 4 dp down,
        // with right gravity.
        switch(v.getId()) {
            case 2131165438:
                PopupWindow popup = this.popupWindow;
                if (popup == null) {
                    Intrinsics.throwNpe();
                }

                if (popup == null) {
                    Intrinsics.throwNpe();
                }

                View contentView = popup.getContentView();
                Intrinsics.checkExpressionValueIsNotNull(contentView, "popupWindow!!.contentView");
                popup.showAsDropDown(v, -contentView.getMeasuredWidthAndState(), ScreenUtils.Companion.dpToPx(4.0F), Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void onPatternStarted() {
    }

    @Override
    public void onPatternCellAdded() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternComplete(PatternView patternView) {
        if (patternView == null) {
            Intrinsics.throwNpe("patternView");
        }
        // A pattern that matches the stored password exactly clears the pending flag and closes
        // the lock; any other pattern shows in the wrong mode and resets after 800 ms.
        if (Intrinsics.areEqual(patternView.patternToString(), LockSettings.INSTANCE.getPassword())) {
            AppLockMonitor.Companion.setUnlockPending(false);
            finish();
        } else {
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            patternView.postReset(800L);
        }
    }

    /**
     * Back opens the home screen instead of returning to the locked app, then closes the lock.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
        finish();
    }

    /**
     * Uses the monitor's current package if one is set, except this app's own package or the
     * literal "null"; otherwise the earlier package stays.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        String currentPackage = AppLockMonitor.Companion.getCurrentPackage();
        if (currentPackage != null && !Intrinsics.areEqual(currentPackage, getPackageName()) && !Intrinsics.areEqual(currentPackage, "null")) {
            packageName = currentPackage;
        }

        PackageManager pm = getPackageManager();
        if (packageName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkgName");
        }
        Intrinsics.checkExpressionValueIsNotNull(pm, "pm");
        appName = PackageUtilsKt.getAppLabel(packageName, pm);
        this.refreshAppInfo();
        ViewPager pager = (ViewPager) findCachedView(ViewIds.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "view_pager");
        // Only when the ad page (index 1) is showing are the iv_icon and tv_name views updated
        // with the current app.
        if (pager.getCurrentItem() == 1) {
            RequestManager requestManager = Glide.with(this);
            if (packageName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pkgName");
            }
            requestManager.load(SizeFormatter.getAppIcon(this, packageName)).into((ImageView) findCachedView(ViewIds.iv_icon));
            ImageView iconView = (ImageView) findCachedView(ViewIds.iv_icon);
            if (packageName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pkgName");
            }
            iconView.setImageDrawable(SizeFormatter.getAppIcon(this, packageName));
            TextView nameView = (TextView) findCachedView(ViewIds.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(nameView, "tv_name");
            nameView.setText(appName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before the receiver was registered.
        if (lockReceiver != null) {
            unregisterReceiver(this.lockReceiver);
        }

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

    public static final String adLoadedNaAction() {
        return ".ACTION_AD_LOADED_NA";
    }

    public static final String fromAppLockValue() {
        return "FROM_APP_LOCK";
    }

    public static final String pkgNameKey() {
        return "pkgName";
    }

    public static final String homeKeyReason() {
        return "homekey";
    }

    public static final String reasonKey() {
        return "reason";
    }

    public static final String recentAppsReason() {
        return "recentapps";
    }

    /**
     * Each getter returns the same literal as the matching static method above.
     */
    public static final class AppLockKeys {
        public AppLockKeys(DefaultConstructorMarker marker) {
        }

        public final String getPkgNameKey() {
            AppLockActivity.pkgNameKey();
            return "pkgName";
        }

        public final String getReasonKey() {
            AppLockActivity.reasonKey();
            return "reason";
        }

        public final String getHomeKeyReason() {
            AppLockActivity.homeKeyReason();
            return "homekey";
        }

        public final String getRecentAppsReason() {
            AppLockActivity.recentAppsReason();
            return "recentapps";
        }

        public final String getAdLoadedNaAction() {
            AppLockActivity.adLoadedNaAction();
            return ".ACTION_AD_LOADED_NA";
        }

        public final String getFromAppLockValue() {
            AppLockActivity.fromAppLockValue();
            return "FROM_APP_LOCK";
        }
    }

    /**
     * Home and recents reasons both set hideOnExit, finish the lock and clear the monitor's
     * package; other reasons are ignored.
     */
    public final class SystemEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                Intrinsics.throwNpe("context");
            }
            if (intent == null) {
                Intrinsics.throwNpe("intent");
            }
            String action = intent.getAction();
            if (action != null) {
                if (Intrinsics.areEqual(action, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    String reason = intent.getStringExtra(AppLockActivity.keys.getReasonKey());
                    if (Intrinsics.areEqual(AppLockActivity.keys.getHomeKeyReason(), reason)) {
                        AppLockActivity.this.setHideOnExit(true);
                        AppLockActivity.this.finish();
                        AppLockMonitor.Companion.setCurrentPackage(null);
                    }

                    if (Intrinsics.areEqual(AppLockActivity.keys.getRecentAppsReason(), reason)) {
                        AppLockActivity.this.setHideOnExit(true);
                        AppLockActivity.this.finish();
                        AppLockMonitor.Companion.setCurrentPackage(null);
                    }
                } else if (Intrinsics.areEqual(action, ".ACTION_AD_LOADED")) {
                    // A newly loaded ad is added or swapped in through addPageView.
                    AppLockActivity.addPageView(AppLockActivity.this);
                } else {
                    if (Intrinsics.areEqual(action, keys.getAdLoadedNaAction())) {
                        AppLockActivity.this.onAdLoadFailed();
                    }
                }
            }
        }
    }

    /**
     * With only the info page present, the ad page is appended and the pager moves to index 1.
     * With two pages, index 1 is replaced and faded in from alpha 0. A null page, meaning no
     * loaded ad, changes nothing.
     */
    public static final void addPageView(AppLockActivity activity) {
        View pageView = activity.createPageView();
        if (pageView != null) {
            if (activity.pageViews.size() < 2) {
                activity.pageViews.add(pageView);
                PagerAdapter adapter = activity.pagerAdapter;
                if (adapter == null) {
                    Intrinsics.throwNpe();
                }

                adapter.notifyDataSetChanged();
                ViewPager pager = (ViewPager) activity.findCachedView(ViewIds.view_pager);
                Intrinsics.checkExpressionValueIsNotNull(pager, "view_pager");
                pager.setCurrentItem(1);
            } else {
                // fade the replaced ad page in
                pageView.setAlpha(0.0F);
                activity.pageViews.set(1, pageView);
                PagerAdapter adapter = activity.pagerAdapter;
                if (adapter == null) {
                    Intrinsics.throwNpe();
                }

                adapter.notifyDataSetChanged();
                pageView.animate().alpha(1.0F);
            }
        }

    }
}
