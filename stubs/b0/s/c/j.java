// Shim: shrunk name of kotlin.jvm.internal.Lambda; hands on to the Kotlin stdlib.
package b0.s.c;

import kotlin.jvm.internal.Lambda;

public abstract class j<R> extends Lambda<R> {
    public j(int arity) {
        super(arity);
    }
}
