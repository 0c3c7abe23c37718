// Stand-in for the Play services Task (reached by Firebase Remote Config only; not served here), under the shrunk
// member names the config code calls. Nothing is fetched here, so such a task never completes and no continuation runs.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Methods drop the continuation and return NEVER; Play services queues it to run on completion.
 */
public final class Task {
    /** The one task that never completes. */
    public static final Task NEVER = new Task();

    private Task() {}

    /** continueWithTask(executor, continuation). */
    public Task b(Executor executor, Continuation continuation) { return NEVER; }

    /** onSuccessTask(continuation). */
    public Task a(SuccessContinuation continuation) { return NEVER; }

    /** onSuccessTask(executor, continuation). */
    public Task a(Executor executor, SuccessContinuation continuation) { return NEVER; }
}
