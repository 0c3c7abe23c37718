// Stand-in for the Play services Tasks (reached by Firebase Remote Config only; not served here).
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    private Tasks() {}

    /** Runs the callable on the executor (a failure stays in the task, as there); the returned task never completes. */
    public static Task call(Executor executor, Callable<?> callable) {
        executor.execute(() -> {
            try {
                callable.call();
            } catch (Exception ignored) {
            }
        });
        // Never completes; Play services completes this task with the callable's result or
        // exception.
        return Task.NEVER;
    }
}
