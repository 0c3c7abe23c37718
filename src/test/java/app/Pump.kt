/*
 * Advances the Robolectric main looper in 100 ms steps, sleeping briefly in real time before each
 * step so other threads can post work.
 */
package app

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper on for [ms] of the host's clock, 100 ms a step, letting background threads post meanwhile. */
fun pump(ms: Long) {
    // Integer division: 250 runs two steps, which is 200 ms, and anything under 100 runs none.
    for (i in 0 until ms / 100) {
        Thread.sleep(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
