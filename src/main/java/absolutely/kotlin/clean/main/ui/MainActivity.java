/*
 * Main screen that hosts three fragments as tabs in a MainViewPager: HomeFragment under the home
 * label, CleanFragment under more, and SettingsFragment under help. On creation it takes a
 * snapshot of the stored sp_last_language preference, and when a result for request code 101 finds
 * the stored value changed, it recreates itself. It also increments a launch counter and opens the
 * notification-permission screen when the new count is 2 and notification access is missing.
 * Exiting takes two back presses within 1500 ms.
 */
package absolutely.kotlin.clean.main.ui;

import absolutely.kotlin.clean.MyApp;
import absolutely.kotlin.clean.R;
import absolutely.kotlin.clean.base.view.MainViewPager;
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.core.modules.NotificationCleanManager;
import app.device.PreferenceDelegate;
import app.home.ui.CleanFragment;
import app.home.ui.HomeFragment;
import app.home.ui.SettingsFragment;
import app.launch.LaunchCounter;
import app.ui.base.BaseActivity;

import b0.s.c.i;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A single Kotlin property reference for lastLanguage, passed to PreferenceDelegate.getValue
     * as the property being read.
     */
    public static final KProperty[] lastLanguageDelegates;
    public HashMap _$_findViewCache;
    public long lastBackPressedTime;
    public HomeFragment homeFragment = new HomeFragment();
    public CleanFragment moreFragment = new CleanFragment();
    public SettingsFragment helpFragment = new SettingsFragment();
    /**
     * Bound to the sp_last_language key through the application context; it is read in onCreate
     * and again in onActivityResult.
     */
    public final PreferenceDelegate lastLanguagePref;
    /**
     * The preference value taken in onCreate; onActivityResult compares a fresh read against it to
     * detect a change.
     */
    public String lastLanguageValue;

    static {
        MutablePropertyReference1Impl lVar = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "lastLanguage", "getLastLanguage()Ljava/lang/String;");
        Reflection.mutableProperty1(lVar);
        lastLanguageDelegates = new KProperty[]{lVar};
    }

    public MainActivity() {
        // The application instance is used because the activity has no attached context while its
        // constructor runs.
        Context applicationContext = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) applicationContext, "MyApp.instance().applicationContext");
        this.lastLanguagePref = new PreferenceDelegate(applicationContext, "sp_last_language", "");
        this.lastLanguageValue = "";
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361837);
        // Read after setContentView and before any result can arrive, so the snapshot reflects the
        // value on entry.
        this.lastLanguageValue = (String) this.lastLanguagePref.getValue(this, lastLanguageDelegates[0]);
        MainViewPager mainViewPager = (MainViewPager) _$_findCachedViewById(R.id.mainViewPager);
        String string = getString(R.string.home);
        i.a((Object) string, "getString(R.string.home)");
        // Tabs are added in the order home, more, help, each with its title string and two further
        // integer arguments.
        mainViewPager.addTab(this.homeFragment, string, 2131099821, 2131099818);
        String string2 = getString(R.string.more);
        i.a((Object) string2, "getString(R.string.more)");
        mainViewPager.addTab(this.moreFragment, string2, 2131099835, 2131099830);
        String string3 = getString(R.string.help);
        i.a((Object) string3, "getString(R.string.help)");
        mainViewPager.addTab(this.helpFragment, string3, 2131099843, 2131099840);
        LaunchCounter launchCounter = LaunchCounter.INSTANCE;
        // Read, add one, write back. For example, a stored 1 becomes 2, which opens
        // MessagePermissionActivity below if notification access is missing; any other count skips
        // it.
        int launchNumber = launchCounter.getLaunchNumberNew() + 1;
        launchCounter.setLaunchNumberNew(launchNumber);
        if (!NotificationCleanManager.isAccessGranted() && LaunchCounter.INSTANCE.getLaunchNumberNew() == 2) {
            startActivity(new Intent(this, MessagePermissionActivity.class));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 101 is checked. The stored value is read again and compared with the
        // onCreate snapshot, so recreate runs only when they differ, for example when an empty
        // value becomes a set one.
        if (requestCode == 101 && !i.a((Object) (String) this.lastLanguagePref.getValue(this, lastLanguageDelegates[0]), (Object) this.lastLanguageValue)) {
            recreate();
        }
    }

    public void onBackPressed() {
        // lastBackPressedTime starts at 0, so the first press always records the time and shows
        // the toast. Any press more than 1500 ms after the last one does the same, and a press
        // within 1500 ms calls NotificationCleanManager.finishAll instead of super.onBackPressed.
        if (System.currentTimeMillis() - this.lastBackPressedTime > 1500) {
            this.lastBackPressedTime = System.currentTimeMillis();
            Toast.makeText(this, getResources().getString(2131493313), Toast.LENGTH_SHORT).show();
            return;
        }
        NotificationCleanManager.finishAll();
    }

    /**
     * Caches each looked-up view by id; an id whose lookup returns null is looked up again on each
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void onClick(View view) {
    }
}
