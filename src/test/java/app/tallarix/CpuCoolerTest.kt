/*
 * Drives the CPU cooler screens end to end. The temperature screen reads a sensor file and lists
 * installed apps, its button starts the cooling animation, and the animation opens the result
 * screen. The stored last cool-down time picks the branch: zero lets the scan offer cooling, while
 * the current time sends the screen straight to the result with "0". Each check on a started
 * activity comes after a pump call long enough for the screen's timers.
 */
package app.tallarix

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.FallingView
import absolutely.kotlin.clean.cpu.CPUAnimActivity
import absolutely.kotlin.clean.cpu.TallaRixActivity
import absolutely.kotlin.clean.result.ResultActivity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.clean.prefs.CleanTimeStore
import app.pump
import app.settings.SettingsStore
import app.tallarix.temperature.TempReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CpuCoolerTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun installHotApp() = shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.hot"; applicationInfo = ApplicationInfo().apply { packageName = "com.hot" }
    })

    @Test
    fun readsTemperatureListsHotAppsAndCoolsDown() {
        // The sensor file holds 45000 and the screen is expected to show 45; unit 1 is expected to
        // display as degree_c.
        val sensor = File.createTempFile("temp", "").apply { writeText("45000\n") }
        TempReader.INSTANCE.setGlobalTempPath(sensor.path)
        SettingsStore.setTempUnit(1)
        CleanTimeStore.setLastCoolDownTime(0)
        // A package must exist before the screen is built so the scan has an app to list.
        installHotApp()
        val activity = Robolectric.buildActivity(TallaRixActivity::class.java).setup().get()
        assertEquals("45", activity.findViewById<TextView>(R.id.tv_value).text.toString())
        assertEquals(ctx.getString(R.string.degree_c), activity.findViewById<TextView>(R.id.tv_cpu_unit).text.toString())
        // The button is only checked after the scan's 7000 ms have run.
        pump(7000)
        val button = activity.findViewById<View>(R.id.mBtn)
        assertTrue(button.isEnabled)
        button.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CPUAnimActivity::class.java.name, next.component!!.className)
        assertEquals(45, next.getIntExtra("CPU_TEM_VALUE", 0))
        // The click stores a cool-down time, which would put a later scan inside the cooling
        // interval.
        assertTrue(CleanTimeStore.getLastCoolDownTime() > 0)

        val anim = Robolectric.buildActivity(CPUAnimActivity::class.java, next).setup().get()
        // 7500 ms covers the animation, which then opens the result with type 5 and a value from 1
        // to 3.
        pump(7500)
        val result = shadowOf(anim).nextStartedActivity
        assertEquals(5, result.getIntExtra("result_type", 0))
        assertTrue(Integer.parseInt(result.getStringExtra("result_value")!!) in 1..3)
    }

    @Test
    fun showsOptimalWithinTheCoolingInterval() {
        // A cool-down at the current time puts the screen inside the interval, so after the scan
        // it opens the result with "0" and no cooling.
        CleanTimeStore.setLastCoolDownTime(System.currentTimeMillis())
        installHotApp()
        val activity = Robolectric.buildActivity(TallaRixActivity::class.java).setup().get()
        pump(7000)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        assertEquals("0", next.getStringExtra("result_value"))
    }

    private fun coolIntent() = Intent(ctx, CPUAnimActivity::class.java).putExtra("CPU_TEM_VALUE", 45)

    @Test
    fun backDuringTheCountdownOpensNoResult() {
        val controller = Robolectric.buildActivity(CPUAnimActivity::class.java, coolIntent()).create().start().resume()
        // Back and destroy happen before the countdown ends, so pumping past it must start no
        // activity.
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        pump(7500)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun fallingIconsStopOnceTheViewIsDetached() {
        val anim = Robolectric.buildActivity(CPUAnimActivity::class.java, coolIntent()).setup().get()
        val falling = anim.findViewById<FallingView>(R.id.fallingView)
        // One tick adds one falling icon; removing the view from its parent must clear the icons
        // and leave no message 0 queued on its handler.
        falling.tick()
        assertEquals(1, falling.childCount)
        (falling.parent as ViewGroup).removeView(falling)
        assertEquals(0, falling.childCount)
        assertFalse(falling.handler!!.hasMessages(0))
    }
}
