package app.ad.config

import absolutely.kotlin.clean.R
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import org.robolectric.RuntimeEnvironment
import app.battery.stop.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SizeFormatterTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun formatsAndSplitsSizes() {
        assertEquals("0.00B", SizeFormatter.format(ctx, 0))
        assertEquals("1.50KB", SizeFormatter.formatSize(ctx, 1536))
        assertEquals("1.50", SizeFormatter.valuePart("1.50KB"))
        assertEquals("KB", SizeFormatter.unitPart("1.50KB"))
        assertEquals("2", SizeFormatter.valuePart("2"))
        assertEquals("", SizeFormatter.unitPart("2"))
    }

    @Test
    fun findsFilesOnExternalStorage() {
        val root = Environment.getExternalStorageDirectory()
        File(root, "DCIM/a").mkdirs()
        File(root, "DCIM/a/x.jpg").writeBytes(ByteArray(10))
        File(root, "Movies").mkdirs()
        File(root, "Movies/v.mp4").writeBytes(ByteArray(20))
        assertEquals(listOf("x.jpg"), SizeFormatter.loadCategories(ctx)[File(root, "DCIM/a").path]!!.map { it.fileName })
        assertEquals(20L, SizeFormatter.getVideoFiles(ctx).single().size)
        assertEquals(1, SizeFormatter.getFilesType2(ctx).size)
        assertEquals(30L, getDirectorySize(root.path))
    }

    @Test
    fun groupsAppsUnderEveryReaderKey() {
        val app = ApplicationInfo().apply { packageName = "com.x"; name = "X" }
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = "com.x"; applicationInfo = app })
        val groups = SizeFormatter.getRunningAppGroups(ctx)
        val run: List<AppInfo> = groups[ctx.getString(R.string.suggest_stop_apps)]!!
        assertTrue(run.any { it.packageName == "com.x" && it.selected })
        for (key in intArrayOf(R.string.stop_apps, R.string.power_intensive_apps, R.string.feature_name_foreground,
                R.string.whitelist_apps, R.string.battery_sipper_sys, R.string.feature_name_background)) {
            assertNotNull(groups[ctx.getString(key)])
        }
        assertNotNull(SizeFormatter.getAppIcon(ctx, "no.such.pkg"))
    }
}
