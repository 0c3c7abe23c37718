package app.cleaner.junk.scan

import absolutely.kotlin.clean.clean.junk.ui.WaveScanView
import app.device.ScreenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Spawns a bubble at the bottom of the wave every 100-700 ms while the view runs; none while paused.
 */
fun RippleTask(view: WaveScanView): suspend CoroutineScope.() -> Unit = {
    val random = view.random
    while (random != null && view.running) {
        if (!view.isPaused && view.width > 0) {
            val radius = ScreenUtils.dpToPx(2f + random.nextInt(5))
            val ripple = WaveScanView.WaveRipple(radius, 2f + random.nextFloat() * 3f,
                random.nextFloat() * 2f - 1f, 100f + random.nextInt(156),
                radius + random.nextFloat() * (view.width - 2 * radius).coerceAtLeast(1), view.height.toFloat())
            // onDraw walks the list on the main thread, so the bubble joins it there
            view.post { view.ripples.add(ripple) }
        }
        delay(100L + random.nextInt(3) * 300L)
    }
}
