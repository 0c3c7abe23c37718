/*
 * Routes taps on the help tab's rows, logging most of them to analytics before acting. Every case
 * first resolves the fragment's context. Update goes through openStorePage, which tries the market
 * URI and falls back to the web listing when no app handles it.
 */
package unnamed;

import absolutely.kotlin.clean.main.ui.AboutActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.AnalyticsHelper;
import app.home.ui.SettingsFragment;

/**
 * Help-tab rows: 0 about, 1 update (store page), 2 settings, 3 feedback mail, 4 privacy (the
 * store listing, which carries the policy).
 */
public final class SettingsItemClickListener implements View.OnClickListener {
    public final int which;
    public final SettingsFragment fragment;

    public SettingsItemClickListener(int which, SettingsFragment fragment) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is not attached, so a tap on
        // a detached fragment fails here before any case runs.
        Context context = fragment.requireContext();
        switch (which) {
            case 0:
                AnalyticsHelper.logHelpClick("About");
                context.startActivity(new Intent(context, AboutActivity.class));
                break;
            case 1:
                AnalyticsHelper.logHelpClick("Update");
                openStorePage(context);
                break;
            case 2:
                // The settings row logs nothing itself. It first runs the shared
                // SettingClickListener instance on the same view, then asks the fragment to open
                // detail settings, which the main test expects to start DetailSettingActivity for
                // result under code 101.
                app.home.ui.SettingClickListener.instance.onClick(view);
                fragment.openDetailSettings(context);
                break;
            case 3:
                AnalyticsHelper.logHelpClick("Feedback");
                AboutClickListener.sendFeedback(context);
                break;
            case 4:
                AnalyticsHelper.logHelpClick("Privacy");
                // Unlike the update row, this goes straight to the web listing without trying the
                // market scheme first.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                break;
        }
    }

    /**
     * Package-private so other listeners in this package can reuse it. If no activity handles the
     * market scheme, the same package id is retried as a web URL.
     */
    static void openStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
