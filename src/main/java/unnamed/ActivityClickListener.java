/*
 * One click handler class serves several buttons of MessageListActivity. The button is fixed by
 * mode at construction, and each click makes a single call on that activity.
 */
package unnamed;

import absolutely.kotlin.clean.notification.ui.MessageAppManagerActivity;
import absolutely.kotlin.clean.notification.ui.MessageListActivity;

import android.content.Intent;
import android.view.View;

/**
 * The message list's buttons: 0 back, 1 clean all, 2 the cleaner's settings.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final MessageListActivity activity;

    public ActivityClickListener(int mode, MessageListActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Values outside 0 to 2 match no case, so the click is ignored.
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.cleanNotifications();
                break;
            case 2:
                activity.startActivity(new Intent(activity, MessageAppManagerActivity.class));
                break;
        }
    }
}
