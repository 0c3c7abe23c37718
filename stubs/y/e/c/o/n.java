// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o;

/** RemoteConfigComponent. */
public final class n {
    public static final n INSTANCE = new n();
    private final f config = new f();

    public f a() { return config; }
}
