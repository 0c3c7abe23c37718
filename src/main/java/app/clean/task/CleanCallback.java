/*
 * A single no-argument callback, onComplete, which passes no result back.
 */
package app.clean.task;

public interface CleanCallback {
    void onComplete();
}
