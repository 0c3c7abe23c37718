/*
 * Click handler for HomeFragment's cards, with the card fixed by which at construction. Each click
 * logs a label and then starts a screen. The junk and storage cards share one path, which depends
 * on how recently junk was cleaned. Any other value does nothing.
 */
package unnamed;

import absolutely.kotlin.clean.battery.SaveBatteryActivity;
import absolutely.kotlin.clean.boost.BoostActivity;
import absolutely.kotlin.clean.clean.junk.JunkCleanActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsHelper;
import app.home.ui.HomeFragment;

/**
 * Home cards: 0 battery saver, 1 memory boost, 2 junk card and 3 storage ring (both junk clean;
 * within 5 minutes of a clean, the result page instead, as the card then shows).
 */
public final class HomeCardClickListener implements View.OnClickListener {
    public final int which;
    public final HomeFragment fragment;

    public HomeCardClickListener(int which, HomeFragment fragment) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Context context = fragment.requireContext();
        switch (which) {
            case 0:
                AnalyticsHelper.logHomeClick("Battery Saver");
                context.startActivity(new Intent(context, SaveBatteryActivity.class));
                break;
            case 1:
                AnalyticsHelper.logHomeClick("Memory Boost");
                context.startActivity(new Intent(context, BoostActivity.class));
                break;
            case 2:
            case 3:
                // Cases 2 and 3 differ only in the analytics label.
                AnalyticsHelper.logHomeClick(which == 2 ? "Junk Clean" : "Storage");
                // The window is 5 * 60 * 1000 = 300000 ms. A clean 4 minutes ago gives 240000,
                // which is below it, so the result page opens; at exactly 5 minutes
                // JunkCleanActivity starts instead.
                if (System.currentTimeMillis() - fragment.getLastJunkTime() < 5 * 60 * 1000) {
                    fragment.openResultPage();
                } else {
                    context.startActivity(new Intent(context, JunkCleanActivity.class));
                }
                break;
        }
    }
}
