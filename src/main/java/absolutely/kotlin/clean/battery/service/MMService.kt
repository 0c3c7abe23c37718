/*
 * Runs a two-step click sequence through the accessibility API while the shared cleaning flag is
 * on. The first step clicks the force-stop control and the second clicks the dialog's positive
 * button. The caller registers a receiver and calls setCleaning; each handled app clears the flag
 * and sends a broadcast scoped to this package. The confirming field records which step the next
 * window event must take.
 */
package absolutely.kotlin.clean.battery.service

import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * While the battery saver is cleaning, presses Force stop and then OK on the app details page it
 * opened, and reports back to the registered receiver.
 */
class MMService : AccessibilityService() {
    /**
     * True after Force stop was clicked, while the confirmation dialog is awaited.
     */
    private var confirming = false

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (!cleaning) return
        val root = rootInActiveWindow ?: return
        if (!confirming) {
            // true means the button was clicked and false means it is disabled. null means no
            // matching node yet, so the state stays as it is and a later event retries.
            when (click(root.findAccessibilityNodeInfosByText(settingsText("force_stop", "Force stop")))) {
                true -> confirming = true
                false -> report(this) // already stopped
                null -> {}
            }
        } else if (click(root.findAccessibilityNodeInfosByViewId("android:id/button1")) != null) {
            confirming = false
            report(this)
        }
    }

    /** Clicks the first node (or its clickable parent); null if none, false if it is disabled. */
    private fun click(nodes: List<AccessibilityNodeInfo>?): Boolean? {
        for (node in nodes ?: return null) {
            var target: AccessibilityNodeInfo? = node
            // Climbs from the matched text node to its nearest clickable ancestor, because a label
            // is often not clickable itself. Nodes with no such ancestor are skipped.
            while (target != null && !target.isClickable) target = target.parent
            if (target == null) continue
            if (!target.isEnabled) return false
            return target.performAction(AccessibilityNodeInfo.ACTION_CLICK)
        }
        return null
    }

    /** The label as the settings app shows it in the current language. */
    private fun settingsText(name: String, fallback: String): String = try {
        val res = packageManager.getResourcesForApplication(SETTINGS)
        // getIdentifier returns 0 for an unknown name and getString(0) then throws, so any failed
        // lookup gives the fallback.
        res.getString(res.getIdentifier(name, "string", SETTINGS))
    } catch (e: Exception) {
        fallback
    }

    override fun onInterrupt() {
    }

    companion object {
        private const val SETTINGS = "com.android.settings"
        private const val ACTION_SUFFIX = ".APP_STOPPED"
        @Volatile
        private var cleaning = false

        @JvmStatic
        fun registerReceiver(context: Context, receiver: BroadcastReceiver) {
            context.registerReceiver(receiver, IntentFilter(context.packageName + ACTION_SUFFIX))
        }

        @JvmStatic
        fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // ignoring it makes repeated calls harmless.
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
            }
        }

        @JvmStatic
        fun setCleaning(context: Context, value: Boolean) {
            cleaning = value
        }

        /** Tells the battery saver that the current app has been handled. */
        @JvmStatic
        fun report(context: Context) {
            // Clearing the flag first makes later events do nothing until setCleaning turns it on
            // again.
            cleaning = false
            context.sendBroadcast(Intent(context.packageName + ACTION_SUFFIX).setPackage(context.packageName))
        }
    }
}
