// Shim: shrunk name of kotlin.jvm.internal.TypeIntrinsics; hands on to the Kotlin stdlib.
package b0.s.c;

import java.util.Collection;
import kotlin.jvm.internal.TypeIntrinsics;

public final class w_2 {
    private w_2() {
    }

    public static Collection a(Object obj) {
        return TypeIntrinsics.asMutableCollection(obj);
    }
}
