// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): the id/uid pair struct of its model.
package io.objectbox.model;

public final class IdUid {
    public static int createIdUid(y.e.d.a fbb, int id, long uid) {
        fbb.a(8, 16);
        fbb.a(uid);
        fbb.pad(4);
        fbb.putInt(id);
        return fbb.d();
    }
}
