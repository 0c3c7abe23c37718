// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** Flurry's log: a = enabled, b = level. Nothing is written. */
public final class f1 {
    public static boolean a;
    public static int b;

    public static void a(int level, String tag, String message) {}
}
