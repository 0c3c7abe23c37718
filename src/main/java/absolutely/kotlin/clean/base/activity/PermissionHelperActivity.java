package absolutely.kotlin.clean.base.activity;

import absolutely.kotlin.clean.base.util.permission.GuideSingleActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.ui.base.BaseActivity;

/**
 * Opens the system settings page for the "permissionType" extra (2 overlay, 3 notification
 * access, 4 usage access) with the hand guide on top. Back from the settings page closes it, so
 * the screen that asked sees the result in its onResume.
 */
public final class PermissionHelperActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent settings;
        switch (getIntent().getIntExtra("permissionType", 0)) {
            case 2:
                settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                break;
            case 3:
                settings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                break;
            case 4:
                settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                break;
            default:
                finish();
                return;
        }
        try {
            startActivities(new Intent[]{settings, new Intent(this, GuideSingleActivity.class)});
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
    }
}
