// Stand-in for ObjectBox (shrunk names; its native library is not served for this machine): BoxStoreBuilder.
package a0.a;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class b {
    /** The entities. */
    public final List<c<?>> m = new ArrayList<>();
    /** Android context, base directory, name, directory. */
    public Object c;
    public File e;
    public String f;
    public File b;

    /** The model bytes go to the native store, which this stand-in does not need. */
    public b(byte[] model) {
    }

    /** dbName(name): "objectbox" unless named. */
    public static String a(String name) {
        return name != null ? name : "objectbox";
    }
}
