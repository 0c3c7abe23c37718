// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** fetchAndActivate's step after the fetch. */
public final class d_2 {
    public static final SuccessContinuation a = result -> Task.NEVER;
}
