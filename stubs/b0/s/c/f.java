// Shim: shrunk name of kotlin.jvm.internal.DefaultConstructorMarker (only ever passed as null).
package b0.s.c;

public final class f {
    private f() {
    }
}
