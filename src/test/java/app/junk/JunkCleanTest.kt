/*
 * Exercises the junk clean flow. A shadow answers per-uid storage stats, and the tests create a
 * fake install and files of each junk kind. They run JunkScanManager through JunkCleanActivity and
 * directly, then check the groups found, which files a clean removes, the permission sheet, the
 * shortcut to ResultActivity after a recent full clean, and CleanActivity's countdown.
 * JunkScanManager keeps its state between tests, so tearDown clears it after each one.
 */
package app.junk

import absolutely.kotlin.clean.clean.junk.CleanActivity
import absolutely.kotlin.clean.clean.junk.JunkCleanActivity
import absolutely.kotlin.clean.result.ResultActivity
import android.Manifest
import android.app.AppOpsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.storage.StorageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.junk.clean.CleanPermissionCallback
import app.launch.AppManager
import app.permission.dialog.PermissionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStorageStatsManager
import java.io.File
import java.time.Duration
import java.util.UUID

/** The host's storage stats per uid, answered from the stats the test adds per package. */
@Implements(StorageStatsManager::class)
class UidStorageStatsShadow : ShadowStorageStatsManager() {
    /**
     * Maps the uid back to a package through pkgOfUid and answers with that package's stats. A uid
     * never passed to install fails on the non-null assertion.
     */
    @Implementation
    protected fun queryStatsForUid(uuid: UUID, uid: Int): StorageStats =
        queryStatsForPackage(uuid, pkgOfUid[uid]!!, UserHandle.getUserHandleForUid(uid))

    /**
     * Shared by every test and never cleared. Installing again with the same uid overwrites its
     * entry.
     */
    companion object { val pkgOfUid = mutableMapOf<Int, String>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UidStorageStatsShadow::class])
class JunkCleanTest {
    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()

    @After
    fun tearDown() = JunkScanManager.clear()

    /**
     * Creates parent folders and writes a short text, so every test file is non-empty.
     */
    private fun file(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText("junk") }

    /**
     * Installs the package on default storage under the given uid, links the uid in pkgOfUid and
     * registers 4096 cache bytes for it. The scan test then expects it as the only SYSTEM_CACHE
     * item.
     */
    private fun install(pkg: String, uid: Int) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg; this.uid = uid; storageUuid = StorageManager.UUID_DEFAULT
            }
        })
        UidStorageStatsShadow.pkgOfUid[uid] = pkg
        val stats = StorageStats().apply { cacheBytes = 4096 }
        (shadowOf(app.getSystemService(StorageStatsManager::class.java)) as UidStorageStatsShadow)
            .addStorageStats(StorageManager.UUID_DEFAULT, pkg, UserHandle.getUserHandleForUid(uid), stats)
    }

    /**
     * Polls up to 300 rounds, each a 20 ms real sleep plus 100 ms of looper time, then fails with
     * a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        throw AssertionError("timed out")
    }

    @Test
    fun scanFindsEachGroupAndCleanDeletesTheChosenFiles() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Usage access is granted through app ops as well as storage. Without access, the second
        // test shows that the permission sheet opens instead of the scan.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        install("com.example.installed", 10123)
        // installScanned is reset so the installed app list is read again and includes the package
        // added above.
        AppManager.installScanned = false
        val cache = file("Android/data/com.example.installed/cache/a.bin")
        // com.example.gone has a data folder but no install, so it is expected among the residual
        // junk.
        val residual = file("Android/data/com.example.gone/cache/b.bin")
        val log = file("notes/x.log")
        val tmp = file("notes/y.tmp")
        val thumb = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails/t.jpg")
            .apply { parentFile!!.mkdirs(); writeText("junk") }
        // An empty directory is created; the test expects it among the common junk.
        File(root, "empty/dir").mkdirs()

        val activity = Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get()
        val btClean = activity.findViewById<View>(R.id.btClean)
        idleUntil { btClean.visibility == View.VISIBLE }

        var sections: Map<JunkType, JunkSection> = emptyMap()
        val capture = object : ScanListener {
            override fun onPathScanned(path: String) {}
            override fun onTypeSize(type: JunkType, size: Long) {}
            override fun onSectionsLoaded(s: Map<JunkType, JunkSection>) { sections = s }
            override fun onTotalSize(size: Long) {}
        }
        // A second scan runs directly with a listener that only keeps the sections. The sections
        // are read as soon as startScan returns, and the listener is removed first.
        JunkScanManager.startScan(app, capture)
        JunkScanManager.removeListener(capture)
        fun paths(t: JunkType) = sections[t]!!.items.flatMap { it.absolutePaths }
        // The cache and residual groups list folder paths, while the common group holds the log
        // and tmp files, the thumbnail folder and the empty directory.
        assertTrue(paths(JunkType.CACHE).contains(cache.parent))
        assertTrue(paths(JunkType.RESIDUAL).contains(residual.parent))
        assertTrue(paths(JunkType.COMMON).containsAll(listOf(log.path, tmp.path, thumb.parent, File(root, "empty/dir").path)))
        assertEquals("com.example.installed", sections[JunkType.SYSTEM_CACHE]!!.items.single().pkgName)

        // the residual group's check box leaves it out of the clean
        val rv = activity.findViewById<RecyclerView>(R.id.rc_list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Position 1 is the residual group's row. Clicking its check box unchecks it, so the clean
        // leaves it alone.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.ivScan).performClick()
        btClean.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CleanActivity::class.java.name, next.component!!.className)
        // INTENT_TYPE 1 is the junk clean's type. Deletion follows the launch, so the next line
        // polls until the chosen files are gone.
        assertEquals(1, next.getIntExtra("INTENT_TYPE", 0))
        idleUntil { !cache.exists() && !log.exists() && !tmp.exists() && !thumb.exists() }
        assertTrue(residual.exists())
        // Because a group was left out, last_junk_clean_all_time must still be 0.
        assertEquals(0L, app.getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE).getLong("last_junk_clean_all_time", 0L))
    }

    @Test
    fun withoutAccessThePermissionSheetOpensAndTheScanStartsOnceGranted() {
        val controller = Robolectric.buildActivity(JunkCleanActivity::class.java).setup()
        // With neither permission granted, setup leaves a PermissionDialog showing whose callback
        // is a CleanPermissionCallback.
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        assertTrue(dialog.isShowing && dialog.callback is CleanPermissionCallback)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // After access is granted, pausing and resuming makes the page check again and start the
        // scan.
        controller.pause().resume()
        val btClean = controller.get().findViewById<View>(R.id.btClean)
        idleUntil { btClean.visibility == View.VISIBLE }
    }

    @Test
    fun fullCleanWithinFiveMinutesOpensTheResult() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // A full clean stamped just now lies inside the window, so opening the page skips the
        // scan, starts ResultActivity and finishes.
        app.getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE).edit()
            .putLong("last_junk_clean_all_time", System.currentTimeMillis()).commit()
        val controller = Robolectric.buildActivity(JunkCleanActivity::class.java).setup()
        assertEquals(ResultActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun startShowsTheSizeItWasGiven() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).get()
        // 5 * 1024 * 1024 bytes is 5 MB, expected on screen with two decimals as "5.00".
        CleanActivity.Companion(null).start(5 * 1024 * 1024, host, "t", "d", 1)
        val activity = Robolectric.buildActivity(CleanActivity::class.java, shadowOf(host).nextStartedActivity).create().get()
        assertEquals("5.00", activity.findViewById<TextView>(R.id.tvSize).text.toString())
    }

    @Test
    fun clearStopsTheRunningScanFromRefillingTheGroups() {
        file("notes/z.log")
        // Clearing first drops totals from any earlier scan. Clearing right after startScan must
        // stop that scan from adding z.log later.
        JunkScanManager.clear()
        JunkScanManager.startScan(app, null)
        JunkScanManager.clear()
        // 100 rounds give a running scan about 2 s real time and 10 s of looper time to refill the
        // total, if it could.
        repeat(100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(0L, JunkScanManager.getTotalSize())
    }

    @Test
    fun cleanScreenCountsDownToTheResult() {
        val intent = Intent(app, CleanActivity::class.java).putExtra("INTENT_VALUE", 5L * 1024 * 1024)
            .putExtra("INTENT_TITLE", "t").putExtra("INTENT_DESC", "d").putExtra("INTENT_TYPE", 1)
        val activity = Robolectric.buildActivity(CleanActivity::class.java, intent).create().start().resume().get()
        // A back press during the countdown is ignored.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // After 3.1 s of looper time the page opens ResultActivity. It passes on the type, and the
        // size as value "5.00" with unit "MB".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("result_type", 0))
        assertEquals("5.00", next.getStringExtra("result_value"))
        assertEquals("MB", next.getStringExtra("result_unit"))
    }
}
