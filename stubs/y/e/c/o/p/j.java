// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o.p;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** ConfigFetchHandler: h = its settings, f = the fetched-configs cache, c = its executor. */
public final class j {
    /** Default minimum fetch interval: 12 hours. */
    public static final long j = 43200L;

    public final Metadata h = new Metadata();
    public final Cache f = new Cache();
    public final Executor c = Runnable::run;

    /** Fetch, when the cache has expired: there is no network, so the fetch never completes. */
    public static Task a(j handler, long minimumFetchIntervalSeconds, Task cached) {
        return Task.NEVER;
    }

    public static final class Cache {
        /** get(): nothing was ever fetched. */
        public Task b() { return Task.NEVER; }
    }

    /** ConfigMetadataClient; a = its stored settings. */
    public static final class Metadata {
        public final Values a = new Values();
    }

    public static final class Values {
        private final Map<String, Object> values = new HashMap<>();

        public synchronized void put(String key, Object value) { values.put(key, value); }

        public synchronized long getLong(String key, long defaultValue) {
            Object v = values.get(key);
            return v instanceof Long ? (Long) v : defaultValue;
        }

        public synchronized boolean getBoolean(String key, boolean defaultValue) {
            Object v = values.get(key);
            return v instanceof Boolean ? (Boolean) v : defaultValue;
        }
    }
}
