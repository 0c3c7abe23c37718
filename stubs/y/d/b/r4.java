// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** The builder's settings, all unset. */
public final class r4 {
    private static final r4 INSTANCE = new r4();
    public Object a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p;

    public static r4 a() { return INSTANCE; }
}
