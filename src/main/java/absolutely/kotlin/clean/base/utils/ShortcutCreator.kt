/*
 * Builds a pin request for a launcher shortcut and returns what ShortcutManagerCompat reports. It
 * returns false when the launcher does not support pinning.
 */
package absolutely.kotlin.clean.base.utils

import absolutely.kotlin.clean.R
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Asks the launcher to pin a home-screen shortcut that starts the given intent.
 */
object ShortcutCreator {
    @JvmStatic
    fun addShortcut(context: Context, name: String, intent: Intent): Boolean {
        // A shortcut intent needs an action, so a missing one defaults to ACTION_MAIN; the
        // caller's intent is changed in place.
        if (intent.action == null) {
            intent.action = Intent.ACTION_MAIN
        }
        // The id is the target component's class name, or the label when no component is set, so
        // repeated requests for one target share an id.
        val info = ShortcutInfoCompat.Builder(context, intent.component?.className ?: name)
            .setShortLabel(name)
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_boost_shortcut))
            .setIntent(intent)
            .build()
        return ShortcutManagerCompat.requestPinShortcut(context, info, null)
    }
}
