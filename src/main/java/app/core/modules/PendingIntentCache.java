/*
 * Keeps PendingIntents in one process-wide static HashMap keyed by package name, notification id
 * and tag joined with underscores; put replaces any intent under the same key and get returns null
 * when none is stored.
 */
package app.core.modules;

import absolutely.kotlin.clean.notification.NotificationBean;

import android.app.PendingIntent;

import b0.s.c.i;

import java.util.HashMap;

/**
 * PendingIntent缓存
 */
public final class PendingIntentCache {
    public static HashMap<String, PendingIntent> pendingIntents = new HashMap<>();

    public static final PendingIntent getPendingIntent(NotificationBean item) {
        if (item != null) {
            // Built exactly as in putPendingIntent, or lookups miss; a null tag becomes the text
            // "null", e.g. package p, id 7 gives "p_7_null".
            return pendingIntents.get(
                item.getPkgName() + "_" + item.getNotificationId() + "_" + item.getTag());
        } else {
            i.a("item");
            throw null;
        }
    }

    public static final void putPendingIntent(NotificationBean item, PendingIntent pendingIntent) {
        if (item == null) {
            i.a("item");
            throw null;
        }
        if (pendingIntent != null) {
            pendingIntents.put(item.getPkgName() + "_" + item.getNotificationId() + "_" + item.getTag(),
                pendingIntent);
        } else {
            i.a("pendingIntent");
            throw null;
        }
    }
}
