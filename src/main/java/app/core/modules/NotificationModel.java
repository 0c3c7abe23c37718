/*
 * Holds one notification entry for display: a type code, top and bottom flags, the
 * NotificationBean and its PendingIntent, all public and mutable. The main constructor lets each
 * set bit of mask replace the matching argument with a default, and equals and hashCode both cover
 * all five fields, so two models match only when every field does.
 */
package app.core.modules;

import absolutely.kotlin.clean.notification.NotificationBean;

import android.app.PendingIntent;

import b0.s.c.i;

/**
 * 推送消息模型
 */
public final class NotificationModel {
    public int type;
    public boolean top;
    public boolean bottom;
    public NotificationBean notificationItem;
    public PendingIntent pendingIntent;

    public NotificationModel(int type, boolean top, boolean bottom, NotificationBean notificationItem,
            PendingIntent pendingIntent, int mask) {
        // mask中置位的参数使用默认值
        if ((mask & 1) != 0) {
            // Bit 1 resets type to 2, not 0; e.g. mask 1 with type 5 stores 2.
            type = 2;
        }

        if ((mask & 2) != 0) {
            top = false;
        }

        if ((mask & 4) != 0) {
            bottom = false;
        }

        if ((mask & 8) != 0) {
            notificationItem = (NotificationBean)null;
        }

        if ((mask & 16) != 0) {
            pendingIntent = (PendingIntent)null;
        }

        this.type = type;
        this.top = top;
        this.bottom = bottom;
        this.notificationItem = notificationItem;
        this.pendingIntent = pendingIntent;
    }

    public NotificationModel() {
        // Mask 31 sets all five bits, so every argument here is replaced: the model starts with
        // type 2, both flags false and both references null.
        this(0, false, false, (NotificationBean)null, (PendingIntent)null, 31);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NotificationModel) {
                NotificationModel other = (NotificationModel)o;
                if (this.type == other.type && this.top == other.top && this.bottom == other.bottom && i.a(this.notificationItem, other.notificationItem) && i.a(this.pendingIntent, other.pendingIntent)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the five fields with multiplier 31 in declaration order, null references counting
        // 0; for type 2, top true, bottom false and both references null the steps give 62, 1953,
        // 60543, 1876833. Large values wrap in int arithmetic.
        int result = this.type * 31;
        result = (result + (this.top ? 1 : 0)) * 31;
        result = (result + (this.bottom ? 1 : 0)) * 31;
        NotificationBean notificationItem = this.notificationItem;
        result = (result + (notificationItem != null ? notificationItem.hashCode() : 0)) * 31;
        PendingIntent pendingIntent = this.pendingIntent;
        return result + (pendingIntent != null ? pendingIntent.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NotificationModel(type=" + this.type + ", top=" + this.top + ", bottom=" + this.bottom + ", notificationItem=" + this.notificationItem + ", pendingIntent=" + this.pendingIntent + ")";
    }
}
