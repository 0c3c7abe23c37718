/*
 * Describes NotificationBean to a0.a through static singletons: the model class, a
 * NotificationBeanCursor.Factory, an IdExtractor and thirteen a0.a.f objects, one per bean field,
 * each built from this class's shared instance, a running position, the field's Java type and its
 * name. The instance methods a, b, c and d only hand back these statics, so every caller gets the
 * same objects. Static fields initialise in textual order, which is why instance is created before
 * any a0.a.f that takes it.
 */
package app.core.modules;

import a0.a.h.b;

import absolutely.kotlin.clean.notification.NotificationBean;
import absolutely.kotlin.clean.notification.NotificationBeanCursor;

/**
 * 通知BeanInfo
 */
public final class NotificationBeanInfo implements a0.a.c<NotificationBean> {

    public static final Class<NotificationBean> modelClass = NotificationBean.class;

    public static final a0.a.h.a<NotificationBean> cursorFactory = new NotificationBeanCursor.Factory();

    public static final IdExtractor idGetter = new IdExtractor();

    /**
     * Must stay above every a0.a.f field: static initialisers run top to bottom, so moving this
     * line lower would pass null as the first argument to each of them.
     */
    public static final NotificationBeanInfo instance = new NotificationBeanInfo();

    ///创建Id
    public static final a0.a.f<NotificationBean> idProperty = new a0.a.f<NotificationBean>(instance, 0, 1,
        Long.TYPE, "id", true, "id", null, null);

    /**
     * Only the id entry above uses the longer constructor; across all thirteen entries the second
     * argument counts 0 to 12 and the third is always one more, e.g. titleProperty gets 3 and 4.
     */
    public static final a0.a.f<NotificationBean> notificationIdProperty =
            new a0.a.f<NotificationBean>(instance, 1, 2, Integer.TYPE, "notificationId");

    public static final a0.a.f<NotificationBean> typeProperty =
            new a0.a.f<NotificationBean>(instance, 2, 3, Integer.TYPE, "type");

    public static final a0.a.f<NotificationBean> titleProperty =
            new a0.a.f<NotificationBean>(instance, 3, 4, String.class, "title");

    public static final a0.a.f<NotificationBean> contentProperty =
            new a0.a.f<NotificationBean>(instance, 4, 5, String.class, "content");

    public static final a0.a.f<NotificationBean> isClearableProperty =
            new a0.a.f<NotificationBean>(instance, 5, 6, Boolean.TYPE, "isClearable");

    public static final a0.a.f<NotificationBean> pkgNameProperty =
            new a0.a.f<NotificationBean>(instance, 6, 7, String.class, "pkgName");

    public static final a0.a.f<NotificationBean> isSettingsProperty =
            new a0.a.f<NotificationBean>(instance, 7, 8, Boolean.TYPE, "isSettings");

    public static final a0.a.f<NotificationBean> isQuietNotificationProperty =
            new a0.a.f<NotificationBean>(instance, 8, 9, Boolean.TYPE, "isQuietNotification");

    public static final a0.a.f<NotificationBean> timeProperty =
            new a0.a.f<NotificationBean>(instance, 9, 10, String.class, "time");

    public static final a0.a.f<NotificationBean> postTimeProperty =
            new a0.a.f<NotificationBean>(instance, 10, 11, Long.TYPE, "postTime");

    public static final a0.a.f<NotificationBean> keyProperty =
            new a0.a.f<NotificationBean>(instance, 11, 12, String.class, "key");

    public static final a0.a.f<NotificationBean> tagProperty =
            new a0.a.f<NotificationBean>(instance, 12, 13, String.class, "tag");

    /**
     * Element order matches each entry's second constructor argument, so allProperties[k] is the
     * object built with k; a new field needs the next number and the next slot here.
     */
    public static final a0.a.f<NotificationBean>[] allProperties = new a0.a.f[]{idProperty,
            notificationIdProperty,
            typeProperty,
            titleProperty,
            contentProperty,
            isClearableProperty,
            pkgNameProperty,
            isSettingsProperty,
            isQuietNotificationProperty,
            timeProperty,
            postTimeProperty,
            keyProperty,
            tagProperty
    };

    public a0.a.f<NotificationBean>[] a() {
        return allProperties;
    }

    public a0.a.h.a<NotificationBean> b() {
        return cursorFactory;
    }

    public Class<NotificationBean> c() {
        return modelClass;
    }

    public b<NotificationBean> d() {
        return idGetter;
    }

    public static final class IdExtractor implements b<NotificationBean> {

        /**
         * Reads the id straight from getId; a null bean throws NullPointerException here.
         */
        public long a(NotificationBean notificationBean) {
            return notificationBean.getId();
        }
    }
}
