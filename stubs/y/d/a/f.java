// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.a;

/** FlurryPerformance. */
public final class f {
    public static final int a = 0;
}
