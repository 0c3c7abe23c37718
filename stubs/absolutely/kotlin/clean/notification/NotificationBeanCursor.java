// Stand-in for the cursor that ObjectBox's annotation processor generates for NotificationBean (ObjectBox's native
// library is not served for this machine): a bean to and from a row of the properties NotificationBeanInfo lists.
package absolutely.kotlin.clean.notification;

import io.objectbox.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows here are JSON objects keyed by property name, unlike the generated cursor, which passes
 * values to the native store by property id.
 */
public final class NotificationBeanCursor extends Cursor<NotificationBean> {
    @Override
    protected JSONObject write(NotificationBean bean) throws JSONException {
        return new JSONObject()
                .put("id", bean.getId())
                .put("notificationId", bean.getNotificationId())
                .put("type", bean.getType())
                .put("title", bean.getTitle())
                .put("content", bean.getContent())
                .put("isClearable", bean.isClearable())
                .put("pkgName", bean.getPkgName())
                .put("isSettings", bean.isSettings())
                .put("isQuietNotification", bean.isQuietNotification())
                .put("time", bean.getTime())
                .put("postTime", bean.getPostTime())
                .put("key", bean.getKey())
                .put("tag", bean.getTag());
    }

    @Override
    protected NotificationBean read(JSONObject row) throws JSONException {
        return new NotificationBean(row.getLong("id"), row.getInt("notificationId"), row.getInt("type"),
                row.optString("title", ""), row.optString("content", ""), row.getBoolean("isClearable"),
                row.optString("pkgName", ""), row.getBoolean("isSettings"), row.getBoolean("isQuietNotification"),
                row.optString("time", null), row.getLong("postTime"), row.optString("key", null),
                row.optString("tag", ""));
    }

    @Override
    protected void attachId(NotificationBean bean, long id) {
        bean.setId(id);
    }

    public static final class Factory implements a0.a.h.a<NotificationBean> {
        @Override
        public Cursor<NotificationBean> createCursor() {
            return new NotificationBeanCursor();
        }
    }
}
