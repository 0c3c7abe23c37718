// Shim: shrunk name of kotlin.Pair, as the holder that b0.o.b.a(h[]) turns into kotlin.Pair values.
package b0;

public final class h {
    public final Object first;
    public final Object second;

    /**
     * Equality is by identity here, unlike kotlin.Pair, whose equals compares both values.
     */
    public h(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
