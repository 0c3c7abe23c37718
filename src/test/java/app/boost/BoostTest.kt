/*
 * Tests memory boost and its shortcut. key_last_boost_time in the "sp_lock_file" preferences
 * decides the path. With no recent boost, BoostActivity runs the boost and hands the freed amount
 * to CleanActivity. Right after a boost, it goes straight to ResultActivity saying the phone is
 * optimal. The first Back on a result offers a pinned shortcut to BoostShortCutActivity, which
 * boosts, stores a new time and finishes.
 */
package app.boost

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.boost.BoostActivity
import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity
import absolutely.kotlin.clean.clean.junk.CleanActivity
import absolutely.kotlin.clean.result.ResultActivity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.widget.Button
import app.pump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BoostTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The store read by the boost screens; tests write or remove key_last_boost_time here to pick
     * the path.
     */
    private val prefs = ctx.getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE)

    @Test
    fun boostsRunningAppsThenShowsFreedMemory() {
        // One installed package gives the boost an app to work on.
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.x"; applicationInfo = ApplicationInfo().apply { packageName = "com.x" }
        })
        val activity = Robolectric.buildActivity(BoostActivity::class.java).setup().get()
        pump(7500)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CleanActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("INTENT_TYPE", 0))
        // The value is divided by 1024×1024 before the range check: for example 104857600 gives
        // 100, inside 50..349.
        assertTrue(next.getLongExtra("INTENT_VALUE", 0) / (1024 * 1024) in 50..349)
    }

    @Test
    fun showsOptimalRightAfterABoost() {
        // A boost time of now makes the screen skip the boost and report tone_phone_optimal.
        prefs.edit().putLong("key_last_boost_time", System.currentTimeMillis()).commit()
        val activity = Robolectric.buildActivity(BoostActivity::class.java).setup().get()
        pump(7000)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        assertEquals(ctx.getString(R.string.tone_phone_optimal), next.getStringExtra("result_value"))
    }

    @Test
    fun offersShortcutOnFirstBackAndRunsIt() {
        val result = Robolectric.buildActivity(ResultActivity::class.java, Intent(ctx, ResultActivity::class.java)
            .putExtra("result_type", 3).putExtra("result_value", "1")).setup().get()
        // The first Back on a result shows the shortcut dialog, and btCreate pins exactly one
        // shortcut that targets BoostShortCutActivity.
        result.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btCreate).performClick()
        val pinned = ctx.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(BoostShortCutActivity::class.java.name, pinned.single().intent!!.component!!.className)

        // Without a stored boost time, the shortcut runs a boost, finishes and then stores a new
        // time.
        prefs.edit().remove("key_last_boost_time").commit()
        val shortcut = Robolectric.buildActivity(BoostShortCutActivity::class.java).setup().get()
        pump(5500)
        assertTrue(shortcut.isFinishing)
        assertTrue(prefs.getLong("key_last_boost_time", 0) > 0)
    }
}
