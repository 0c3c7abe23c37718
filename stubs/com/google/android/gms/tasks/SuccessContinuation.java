// Stand-in for the Play services Task (reached by Firebase Remote Config only; not served here), under the shrunk
// member names the config code calls. Nothing is fetched here, so such a task never completes and no continuation runs.
package com.google.android.gms.tasks;

public interface SuccessContinuation {
    /** then(result). */
    Task a(Object result) throws Exception;
}
