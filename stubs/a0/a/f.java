// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): Property, one stored field of an
// entity. Nothing here reads it: NotificationBeanCursor names the fields itself.
package a0.a;

public final class f<T> {
    public f(c<T> entity, int ordinal, int id, Class<?> type, String name) {
    }

    public f(c<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName,
             Class<?> converterClass, Class<?> customType) {
    }
}
