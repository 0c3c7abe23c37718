// Stand-in for Firebase Remote Config (shrunk names; not served here): nothing is fetched, so every key answers
// the default, and RemoteConfigManager falls back to its in-app values.
package y.e.c.o;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** fetchAndActivate's activate step; with nothing fetched there is nothing to activate. */
public final class b implements SuccessContinuation {
    public b(f config) {
    }

    @Override
    public Task a(Object result) {
        return Task.NEVER;
    }
}
