// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): the model's ModelEntity table.
package a0.a.i;

public final class b {
    /** startModelEntity(fbb). */
    public static void a(y.e.d.a fbb) {
        fbb.startObject(6);
    }
}
