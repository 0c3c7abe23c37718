// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): BoxStoreBuilder.
package a0.a;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class b {
    public final byte[] model;
    /** The entities. */
    public final List<c<?>> m = new ArrayList<>();
    /** Android context, base directory, name, directory. */
    public Object c;
    public File e;
    public String f;
    public File b;

    public b(byte[] model) {
        this.model = model;
    }

    /** dbName(name): "objectbox" unless named. */
    public static String a(String name) {
        return name != null ? name : "objectbox";
    }
}
