// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.a;

import android.os.Build;

import java.util.Map;

/** FlurryAgent. */
public final class b {
    /** The SDK runs from API 16 on. */
    public static boolean a() { return Build.VERSION.SDK_INT >= 16; }

    /** Always ready, so events are never re-posted. */
    public static boolean b() { return true; }

    /** logEvent: nothing is recorded; the status says so. */
    public static Object a(String eventName) { return Boolean.FALSE; }

    public static Object a(String eventName, Map<String, String> params) { return Boolean.FALSE; }
}
