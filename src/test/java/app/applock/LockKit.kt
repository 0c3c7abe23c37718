/*
 * Sets up the app-lock tests without touch or system events. install registers a package in the
 * shadow package manager and calls AppManager.onPackageAdded itself. lockState writes LockSettings
 * through its preference delegates and resets AppLockMonitor. draw feeds grid cells to a
 * PatternView and fires its completion callback.
 */
package app.applock

import absolutely.kotlin.clean.applock.view.cell.PatternView
import android.app.AppOpsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import app.applock.data.AppLockMonitor
import app.applock.data.LockSettings
import app.device.PreferenceDelegate
import app.launch.AppManager
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** Shared steps of the app-lock tests: installed apps, permissions, lock state and drawing a pattern. */
object LockKit {
    /**
     * A getter, so every read gets the Robolectric application of the test now running.
     */
    val app get() = RuntimeEnvironment.getApplication()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks cond up to 500 times, sleeping 10 ms and draining the main looper between tries, so
     * background work gets about five seconds and its posted results are delivered. After that the
     * test fails with "timed out".
     */
    fun waitFor(cond: () -> Boolean) {
        repeat(500) { if (cond()) return; Thread.sleep(10); idle() }
        fail("timed out")
    }

    /** Installs an app and tells AppManager, as the package-added broadcast does. */
    fun install(pkg: String, label: String) {
        // Flags of 0 leave FLAG_SYSTEM unset, so the package counts as a user app.
        val ai = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; flags = 0 }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ai; versionName = "1" })
        // Passes the "package:" string form that a package-added broadcast carries as its data.
        AppManager.onPackageAdded("package:$pkg", app)
    }

    fun grantPermissions() {
        // Allows the usage-stats app-op for this app's own uid and package.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
    }

    /** Lock state through LockSettings' own delegates (a closed lock has no setter of its own). */
    @Suppress("UNCHECKED_CAST")
    fun lockState(open: Boolean, pattern: String = "") {
        (LockSettings.openLock as PreferenceDelegate<Any>).setValue(LockSettings.INSTANCE, LockSettings.PROPERTIES[1], open)
        LockSettings.INSTANCE.setPassword(pattern)
        // Clears the monitor as well, so an earlier test's pending unlock or current package
        // cannot carry over.
        AppLockMonitor.currentPackage = null
        AppLockMonitor.unlockPending = false
    }

    /**
     * Reads the stored question index through the same delegate route, so tests can check what the
     * question screen saved.
     */
    @Suppress("UNCHECKED_CAST")
    fun question(): Int = (LockSettings.question as PreferenceDelegate<Any>).getValue(LockSettings.INSTANCE, LockSettings.PROPERTIES[6]) as Int

    /** Cells numbered 0..8 row by row. */
    fun pattern(vararg cells: Int) = cells.joinToString("&") { "%03d-%03d".format(it / 3, it % 3) }

    /**
     * Uses the same row-by-row numbering as pattern: cell 5 is row 1, column 2, and pattern(0, 1,
     * 2, 5) gives "000-000&000-001&000-002&001-002".
     */
    fun draw(view: PatternView, vararg cells: Int) {
        // Clears any earlier cells first, so a second draw on the same view starts empty.
        view.clearPattern()
        cells.forEach { view.addCell(view.grid.getCell(it / 3, it % 3)) }
        // Completion goes straight to the view's listener, so the screen checks the pattern
        // without any touch events.
        view.listener.onPatternComplete(view)
    }
}
