/*
 * Click handler for the about screen's buttons. The value of which picks the action: 0 opens a
 * feedback mail draft, and every other value closes the activity.
 */
package unnamed;

import absolutely.kotlin.clean.main.ui.AboutActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * About page: 0 the contact link (a feedback mail), 1 back.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final int which;
    public final AboutActivity activity;

    public AboutClickListener(int which, AboutActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (which == 0) {
            sendFeedback(activity);
        } else {
            activity.finish();
        }
    }

    /**
     * A mail draft titled with the app name and version; the user picks the mail app.
     */
    static void sendFeedback(Context context) {
        // ACTION_SENDTO with a bare mailto: URI lets only mail apps answer, and no recipient is
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The subject is the app's label plus a fixed suffix, so a label of Cleaner gives "Cleaner
        // V1.1.3".
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()) + " V1.1.3");
        // On a device with no mail app, the ActivityNotFoundException is only logged, so the tap
        // shows nothing to the user.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
