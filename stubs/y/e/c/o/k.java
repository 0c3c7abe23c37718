// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o;

/** FirebaseRemoteConfigSettings; c = minimum fetch interval in seconds. */
public final class k {
    public final long c;

    public k(b builder, Object unused) {
        c = builder.c;
    }

    public static final class b {
        public long c = y.e.c.o.p.j.j;
    }
}
