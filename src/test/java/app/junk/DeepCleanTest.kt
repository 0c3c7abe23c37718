/*
 * Checks DeepCleanActivity against Robolectric's external storage. A log, an oversized zip and an
 * apk are created, and the test waits until the clean button shows. It then expands and reads the
 * sections, checks the large-file group through its confirm dialog, and cleans. Cleaning must
 * start CleanActivity and delete only the checked files. A second test checks that a denied
 * storage request finishes the page.
 */
package app.junk

import absolutely.kotlin.clean.clean.deep.DeepCleanActivity
import absolutely.kotlin.clean.clean.junk.CleanActivity
import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeepCleanTest {
    private val app = RuntimeEnvironment.getApplication()
    private val root = Environment.getExternalStorageDirectory()

    /**
     * Alternates a 20 ms real sleep with 100 ms of main looper time for up to 300 rounds. It
     * throws instead of hanging if done never becomes true.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        throw AssertionError("timed out")
    }

    private fun row(rv: RecyclerView, position: Int): View {
        // The list has no window, so it is measured exactly at 1080 by 1920 and laid out before
        // any holder can be fetched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun logBigFileAndApkLandInTheirSectionsAndTheCheckedOnesAreDeleted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val log = File(root, "logs/a.log").apply { parentFile!!.mkdirs(); writeText("log line") }
        val big = File(root, "Movies/big.zip").apply { parentFile!!.mkdirs() }
        // The length is one byte over 200 MB, and the test expects the file under Large files.
        RandomAccessFile(big, "rw").use { it.setLength(200L * 1024 * 1024 + 1) }
        val apk = File(root, "Download/app.apk").apply { parentFile!!.mkdirs(); writeText("not really an apk") }

        val activity = Robolectric.buildActivity(DeepCleanActivity::class.java).setup().get()
        val btClean = activity.findViewById<View>(R.id.btClean)
        idleUntil { btClean.visibility == View.VISIBLE }

        // sections LOG, APK, BIG, each collapsed: open them to see the rows
        val rv = activity.findViewById<RecyclerView>(R.id.rc_list)
        // Sections are opened bottom-up, positions 2, 1 then 0, so expanding one never shifts a
        // header that is still to be clicked.
        for (p in listOf(2, 1, 0)) row(rv, p).performClick()
        val names = (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<android.widget.TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("Log files", "Today", "APK files"), names.take(3))
        // With all three sections open, the rows are: Log files, Today, APK files, the apk, Large
        // files, the big file.
        assertTrue(names[3].startsWith("app") && names[4] == "Large files" && names[5].startsWith("big"))

        // check the big-file group through the confirm dialog; the APK stays unchecked
        row(rv, 4).findViewById<ImageView>(R.id.ivScan).performClick()
        // Checking a group goes through a dialog whose delete button confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete).performClick()
        btClean.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CleanActivity::class.java.name, next.component!!.className)
        // INTENT_TYPE 6 is the deep clean's type as passed to CleanActivity.
        assertEquals(6, next.getIntExtra("INTENT_TYPE", 0))
        // The files are removed after CleanActivity is started, so the test polls. The apk, which
        // was never checked, must survive.
        idleUntil { !log.exists() && !big.exists() }
        assertTrue(apk.exists())
    }

    @Test
    fun deniedStorageFinishes() {
        val activity = Robolectric.buildActivity(DeepCleanActivity::class.java).setup().get()
        // Request code 101 with the storage permission denied must finish the activity.
        activity.onRequestPermissionsResult(101, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
    }
}
