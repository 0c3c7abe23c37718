// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): Property, one stored field of an entity.
package a0.a;

public final class f<T> {
    public final c<T> entity;
    public final int ordinal, id;
    public final Class<?> type;
    public final String name, dbName;
    public final boolean isId;

    public f(c<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public f(c<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName,
             Class<?> converterClass, Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }
}
