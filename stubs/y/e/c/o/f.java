// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o;

import java.util.concurrent.Executor;

import y.e.c.o.p.j;
import y.e.c.o.p.k;

/** FirebaseRemoteConfig: getString b(key) and getLong a(key) read the activated values, then the defaults. */
public final class f {
    public final Executor b = Runnable::run;
    public final j f = new j();
    public final k g = new k();

    public String b(String key) {
        String value = k.b(g.a, key);
        if (value == null) value = k.b(g.b, key);
        return value != null ? value : "";
    }

    public long a(String key) {
        try {
            return Long.parseLong(b(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
