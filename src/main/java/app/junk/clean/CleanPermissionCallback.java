/*
 * Maps PermissionHelper's callbacks onto JunkCleanActivity: finishing it, clearing junk through
 * its static clearJunk, launching the type-four permission screen to scan, and requesting write
 * access to external storage.
 */
package app.junk.clean;

import absolutely.kotlin.clean.clean.junk.JunkCleanActivity;

import android.Manifest;

import app.device.PermissionUtilsKt;
import app.permission.dialog.PermissionHelper;
import app.ui.base.PermissionLauncher;

public final class CleanPermissionCallback extends PermissionHelper {
    public final JunkCleanActivity activity;

    public CleanPermissionCallback(JunkCleanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    @Override
    public void clearJunk() {
        JunkCleanActivity.clearJunk(activity);
    }

    @Override
    public void startScan() {
        PermissionLauncher.launchPermissionTypeFour(activity);
    }

    @Override
    public void requestStoragePermission() {
        // 101 is the request code that comes back with this permission result.
        PermissionUtilsKt.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
    }
}
