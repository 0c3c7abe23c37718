// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o;

import java.util.concurrent.Callable;

/** setConfigSettingsAsync body: stores the minimum fetch interval. */
public final class e implements Callable<Void> {
    private final f config;
    private final k settings;

    public e(f config, k settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.f.h.a.put("minimum_fetch_interval_in_seconds", settings.c);
        return null;
    }
}
