/*
 * Hub screen for file browsing: a back view closes it, and six tappable rows each open their own
 * activity for a file category or browser. When storage access is missing on creation, it requests
 * write-storage permission with request code 102, and onRequestPermissionsResult closes the screen
 * unless that permission comes back granted. Each creation also logs a page-view event and passes
 * -1 to CleanTimeStore.setFileManagerTime. Views are fetched through a lazily built map from view
 * id to View.
 */
package absolutely.kotlin.clean.fileManager.activity;

import absolutely.kotlin.clean.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsHelper;
import app.clean.filter.CleanCategory;
import app.clean.prefs.CleanTimeStore;
import app.device.PermissionType;
import app.device.PermissionUtilsKt;
import app.ui.base.BaseActivity;

import b0.s.c.i;

import java.util.HashMap;

public final class FileManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on first use by _$_findCachedViewById and keyed by view id, so repeated lookups of
     * the same id skip findViewById.
     */
    public HashMap _$_findViewCache;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361829);
        TextView tv_title = (TextView) _$_findCachedViewById(R.id.tv_title);
        i.a(tv_title, "tv_title");
        tv_title.setText(getString(2131492878));
        _$_findCachedViewById(R.id.view_back).setOnClickListener(this);
        // All seven views registered here go to this activity's onClick, which dispatches on the
        // view id; a view not registered here never reaches it.
        _$_findCachedViewById(R.id.ll_internal).setOnClickListener(this);
        _$_findCachedViewById(R.id.ll_new_file).setOnClickListener(this);
        _$_findCachedViewById(R.id.ll_images).setOnClickListener(this);
        _$_findCachedViewById(R.id.ll_audios).setOnClickListener(this);
        _$_findCachedViewById(R.id.ll_videos).setOnClickListener(this);
        _$_findCachedViewById(R.id.ll_document).setOnClickListener(this);
        if (!PermissionUtilsKt.hasStoragePermission(this)) {
            if (!PermissionUtilsKt.hasStoragePermission(this)) {
                // Request code 102 must match the check in onRequestPermissionsResult, or a denial
                // would not close the screen.
                PermissionUtilsKt.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 102);
            }
        }
        AnalyticsHelper.logEvent("FileManager页面展示");
        // Runs on every creation, whether or not storage permission is already held.
        CleanTimeStore.INSTANCE.setFileManagerTime(-1);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null) {
            i.a("permissions");
            throw null;
        } else if (grantResults != null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results for any other request code go to the base class only and are otherwise
            // ignored.
            if (requestCode == 102) {
                // Only the first entry is inspected. If there is none (the request was interrupted),
                // it is not the write-storage permission, or was not granted, the screen closes
                // instead of showing categories.
                if (permissions.length > 0 && grantResults.length > 0 && i.a((Object) permissions[0], (Object) "android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant only logs analytics, tagged with the FileManager category and the
                    // STORAGE permission type; nothing on screen is rebuilt.
                    AnalyticsHelper.logPermissionGranted(this, CleanCategory.FileManager.name(), PermissionType.STORAGE.name());
                } else {
                    finish();
                }
            }
        } else {
            i.a("grantResults");
            throw null;
        }
    }

    /**
     * Returns the cached View for id and calls findViewById only on a miss; a null result is
     * stored too, but get returns null for it, so that id is looked up again on the next call.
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
        Intent intent;
        if (view != null) {
            // Each of the six category rows maps to one target activity. The back view finishes
            // without starting anything, and an unknown id returns early, so startActivity is
            // reached only with an assigned intent.
            switch (view.getId()) {
                case R.id.ll_audios:
                    intent = new Intent(this, AudiosActivity.class);
                    break;
                case R.id.ll_document:
                    intent = new Intent(this, DocumentActivity.class);
                    break;
                case R.id.ll_images:
                    intent = new Intent(this, ImageCategoryActivity.class);
                    break;
                case R.id.ll_internal:
                    intent = new Intent(this, InternalActivity.class);
                    break;
                case R.id.ll_new_file:
                    intent = new Intent(this, NewFilesActivity.class);
                    break;
                case R.id.ll_videos:
                    intent = new Intent(this, VediosActivity.class);
                    break;
                case R.id.view_back:
                    finish();
                    return;
                default:
                    return;
            }
            startActivity(intent);
        } else {
            i.a();
            throw null;
        }
    }
}
