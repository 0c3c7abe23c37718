/*
 * Click handler for the rows of CleanFragment's feature list, with the row fixed by which at
 * construction. Each click logs the row's label through AnalyticsHelper and then opens that
 * feature. The app lock row goes through LockSettings instead of a direct intent. Values outside 0
 * to 5 do nothing.
 */
package unnamed;

import absolutely.kotlin.clean.app_manager.AppManagerActivity;
import absolutely.kotlin.clean.clean.deep.DeepCleanActivity;
import absolutely.kotlin.clean.cpu.TallaRixActivity;
import absolutely.kotlin.clean.fileManager.activity.FileManagerActivity;
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsHelper;
import app.applock.data.LockSettings;
import app.home.ui.CleanFragment;

/**
 * More-tab rows: 0 notification clean, 1 deep clean, 2 app manager, 3 file manager, 4 CPU
 * cooler, 5 app lock.
 */
public final class CleanItemClickListener implements View.OnClickListener {
    public final int which;
    public final CleanFragment fragment;

    public CleanItemClickListener(int which, CleanFragment fragment) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is not attached. It runs
        // before the switch, so even an unmatched value needs an attached fragment.
        Context context = fragment.requireContext();
        switch (which) {
            case 0:
                AnalyticsHelper.logMoreClick("Notification Clean");
                // Each row logs before it navigates, so the click is recorded even if starting the
                // activity then fails.
                context.startActivity(new Intent(context, MessagePermissionActivity.class));
                break;
            case 1:
                AnalyticsHelper.logMoreClick("Deep Clean");
                context.startActivity(new Intent(context, DeepCleanActivity.class));
                break;
            case 2:
                AnalyticsHelper.logMoreClick("App Manager");
                context.startActivity(new Intent(context, AppManagerActivity.class));
                break;
            case 3:
                AnalyticsHelper.logMoreClick("File Manager");
                context.startActivity(new Intent(context, FileManagerActivity.class));
                break;
            case 4:
                AnalyticsHelper.logMoreClick("CPU Cooler");
                context.startActivity(new Intent(context, TallaRixActivity.class));
                break;
            case 5:
                AnalyticsHelper.logMoreClick("App Lock");
                // LockSettings is given the context and picks the screen itself.
                LockSettings.INSTANCE.openLockOrSetup(context);
                break;
        }
    }
}
