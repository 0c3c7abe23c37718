/*
 * Reacts to notification broadcasts by their action string. Two actions make NotificationHelper
 * post its messages again, one makes it cancel the notification, and any other action does
 * nothing.
 */
package app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b0.s.c.i;

public final class ClearActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            i.a("context");
            throw null;
        }
        if (intent == null) {
            i.a("intent");
            throw null;
        }
        String action = intent.getAction();
        // equals is called on the constant string, so a null action fails every check and is
        // ignored.
        if ("fast.clean.junk.optimize.clear.ACTION_DELETE_UPDATE_NOTIFICATION".equals(action) ||
                "fast.clean.junk.optimize.clear.ACTION_GET_NOTIFICATION_COMPLETE".equals(action)) {
            NotificationHelper.INSTANCE.notifyMessages();
        } else if ("fast.clean.junk.optimize.clear.ACTION_DELETE_ALL_NOTIFICATION".equals(action)) {
            NotificationHelper.INSTANCE.cancelNotification();
        }
    }
}
