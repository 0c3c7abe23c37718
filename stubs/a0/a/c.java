// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): EntityInfo, implemented per entity.
package a0.a;

public interface c<T> {
    /** getAllProperties(). */
    f<T>[] a();

    /** getCursorFactory(). */
    a0.a.h.a<T> b();

    /** getEntityClass(). */
    Class<T> c();

    /** getIdGetter(). */
    a0.a.h.b<T> d();
}
