// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): CursorFactory.
package a0.a.h;

import io.objectbox.Cursor;

public interface a<T> {
    Cursor<T> createCursor();
}
