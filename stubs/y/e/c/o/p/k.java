// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o.p;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** ConfigGetParameterHandler: a = activated values, b = defaults (both empty: nothing fetched, none set). */
public final class k {
    public static final Pattern c = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern d = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final Map<String, String> a = new HashMap<>();
    public final Map<String, String> b = new HashMap<>();

    public static String b(Map<String, String> cache, String key) {
        return cache.get(key);
    }

    public static void a(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
