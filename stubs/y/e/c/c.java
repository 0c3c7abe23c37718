// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c;

import y.e.c.o.n;

/** FirebaseApp: its one component is remote config. */
public final class c {
    private static final c INSTANCE = new c();

    public static c d() { return INSTANCE; }

    public n a(Class<n> component) { return n.INSTANCE; }
}
