/*
 * Tests the battery saver screen. After the scan, a list of running apps to stop appears,
 * preselected. Stopping goes through each selected app's details settings page in turn when the
 * accessibility service is enabled. MMService.report marks each page done before the next is
 * opened. When all are done, a ResultActivity reports how many were stopped and the clean time is
 * stored. The tests advance the scan and each step with pump calls of set lengths.
 */
package app.battery

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.battery.SaveBatteryActivity
import absolutely.kotlin.clean.battery.service.MMService
import absolutely.kotlin.clean.battery.view.BatteryCleanView
import absolutely.kotlin.clean.result.ResultActivity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import app.pump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class BatterySaverTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Two installed packages give the scan apps to list.
     */
    @Before
    fun installApps() {
        for (name in listOf("com.x", "com.y")) {
            shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
                packageName = name; applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
    }

    @Test
    fun stopsSelectedAppsThroughTheAccessibilityService() {
        val activity = Robolectric.buildActivity(SaveBatteryActivity::class.java).setup().get()
        pump(10500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_num).visibility)
        val kill = activity.findViewById<View>(R.id.tv_kill)
        // the apps to stop come pre-selected: the header check clears them, then selects all again
        activity.findViewById<View>(R.id.iv_run_loading).performClick()
        // The stop button follows the selection: disabled with none selected, enabled once all are
        // selected again.
        assertFalse(kill.isEnabled)
        activity.findViewById<View>(R.id.iv_run_loading).performClick()
        assertTrue(kill.isEnabled)
        // One details page is expected for each selected app.
        val count = activity.getSelectedApps().size

        // Overlay drawing and MMService enabled as an accessibility service in secure settings, so
        // stopping takes the service route.
        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putInt(ctx.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ctx.packageName + "/" + MMService::class.java.name)
        kill.performClick()
        for (i in 0 until count) {
            pump(600)
            // Each app opens APPLICATION_DETAILS_SETTINGS for a result with code 1024, and
            // MMService.report then lets the screen go on to the next one.
            val page = shadowOf(activity).nextStartedActivityForResult
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", page.intent.action)
            assertEquals(1024, page.requestCode)
            MMService.report(ctx)
            pump(3500)
        }
        pump(1000)
        var result = shadowOf(activity).nextStartedActivity
        // Other activities can be queued first, so starts are drained until ResultActivity
        // appears. It must carry result_type 2 and the stopped count as a string.
        while (result.component?.className != ResultActivity::class.java.name) result = shadowOf(activity).nextStartedActivity
        assertEquals(2, result.getIntExtra("result_type", 0))
        assertEquals(count.toString(), result.getStringExtra("result_value"))
        // A last-clean time above 0 in "sp_lock_file" shows the clean was recorded.
        assertTrue(ctx.getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE)
            .getLong("key_last_battery_clean_time", 0) > 0)
    }

    @Test
    fun backAfterTheScanShowsWhatWasStopped() {
        val controller = Robolectric.buildActivity(SaveBatteryActivity::class.java).setup()
        pump(10500)
        // Back right after the scan, before anything is stopped, opens the result with value "0".
        controller.get().onBackPressed()
        val result = shadowOf(controller.get()).nextStartedActivity
        assertEquals("0", result.getStringExtra("result_value"))
    }

    @Test
    fun bubblesTurnOff() {
        // A bare view with no parent: bubbles switched off after 100 ms of real time must still be
        // off a second later.
        val view = BatteryCleanView(ctx)
        view.showBubles = true
        Thread.sleep(100)
        view.showBubles = false
        Thread.sleep(1000)
        assertFalse(view.showBubles)
    }
}
