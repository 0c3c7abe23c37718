/*
 * Bridges a permission request to a system settings page. onCreate picks the settings intent from
 * the extra, registers guideBackReceiver for the guide-back action, and then starts the settings
 * page with GuideSingleActivity stacked above it. The activity finishes on whichever comes first:
 * the guide-back broadcast, coming back to it through onRestart, or a failure to start the pages.
 * onDestroy always tries to unregister the receiver.
 */
package absolutely.kotlin.clean.base.activity;

import absolutely.kotlin.clean.base.util.permission.GuideSingleActivity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.device.PermissionUtilsKt;
import app.ui.base.BaseActivity;

/**
 * Opens the system settings page for the "permissionType" extra (2 overlay, 3 notification
 * access, 4 usage access) with the hand guide on top. Once the guide hands over (GUIDE_BACK), or
 * on the way back from the settings page, it closes, so the screen that asked sees the result in
 * its onResume.
 */
public final class PermissionHelperActivity extends BaseActivity {
    /**
     * Any broadcast that matches the guide-back filter ends this activity; the intent's content is
     * ignored.
     */
    public final BroadcastReceiver guideBackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent settings;
        switch (getIntent().getIntExtra("permissionType", 0)) {
            case 2:
                // The package: URI opens the overlay page for this app rather than the list of all
                // apps.
                settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                break;
            case 3:
                settings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                break;
            case 4:
                settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            default:
                // A missing or unknown type (the default is 0) finishes at once, before the
                // receiver is registered. In that case the catch in onDestroy absorbs the
                // unregister of a receiver that was never registered.
                finish();
                return;
        }
        registerReceiver(guideBackReceiver, new IntentFilter(PermissionUtilsKt.getGuideBackAction(this)));
        try {
            // In the array, the last intent ends up on top, so the guide shows above the settings
            // page and leaving it reveals the settings page.
            startActivities(new Intent[]{settings, new Intent(this, GuideSingleActivity.class)});
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(guideBackReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
    }
}
