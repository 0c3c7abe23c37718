/*
 * Spawns bubbles into a BatteryCleanView while it stays attached, waiting 0, 300 or 600 ms between
 * rounds.
 */
package app.clean.boost

import absolutely.kotlin.clean.battery.view.BatteryCleanView
import kotlinx.coroutines.delay

private suspend fun BatteryCleanView.ParticleSpawnTask() {
        if (!attached) return
        delay((random.nextInt(3) * 300).toLong())
        while (true) {

            if (!paused) {
                // While paused, no bubble is added but the loop keeps running. The radius ranges
                // from 5 to 29 and the angle from 0 to 359.
                val bubble = BatteryCleanView.Bubble()
                bubble.radius = 5 + random.nextInt(25)
                bubble.speed = 2f
                bubble.angle = random.nextInt(360)
                bubbles.add(bubble)

            }





            if (!attached) break
            delay((random.nextInt(3) * 300).toLong())
        }
    }
