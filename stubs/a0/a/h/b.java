// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): IdGetter.
package a0.a.h;

public interface b<T> {
    /** getId(entity). */
    long a(T entity);
}
