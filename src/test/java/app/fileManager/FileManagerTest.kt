/*
 * Tests the file manager against real files written under Robolectric's external storage root. It
 * covers the hub's links, the permission check, images grouped by folder, videos, audio, documents
 * in two orders, new files and internal browsing with breadcrumbs. It also covers deletion, the
 * MediaStore rows removed for vanished files, bean equality and opening an unknown type. Files
 * come from file() and screens from start(), which lays the window out so lists bind rows.
 * Deleting always goes through confirmDelete: the screen's delete button, then the dialog's.
 * Category scans run off the main thread, so relayout polls until the wanted rows exist.
 */
package app.fileManager

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.fileManager.activity.AudiosActivity
import absolutely.kotlin.clean.fileManager.activity.DocumentActivity
import absolutely.kotlin.clean.fileManager.activity.FileManagerActivity
import absolutely.kotlin.clean.fileManager.activity.ImageCategoryActivity
import absolutely.kotlin.clean.fileManager.activity.ImagesActivity
import absolutely.kotlin.clean.fileManager.activity.InternalActivity
import absolutely.kotlin.clean.fileManager.activity.NewFilesActivity
import absolutely.kotlin.clean.fileManager.activity.VediosActivity
import absolutely.kotlin.clean.fileManager.view.FilePathTab
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.clean.filter.FileTypes
import app.storage.bean.MediaFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.share.dialog.ShareTypeDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class FileManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every test file is written below this directory.
     */
    private val root = Environment.getExternalStorageDirectory()

    @Before
    fun grant() {
        // Write access is granted up front so screens open directly; hubClosesWithoutStorageAccess
        // denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // FileProvider keeps the first test's storage root; each test has its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Makes parent folders and writes 100 bytes, so each file has a known size. For example,
     * file("Music/a.mp3") becomes root/Music/a.mp3.
     */
    private fun file(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText("x".repeat(100)) }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        // Without an intent, Robolectric's default intent for cls is used.
        val act = (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()
        relayout(act)
        return act
    }

    /** Lays the window out (pager pages, list rows) and runs what is posted, until [done] holds. */
    private fun relayout(act: Activity, done: () -> Boolean = { true }) {
        // Up to 100 rounds of draining, laying out at 1080×1920 and sleeping 20 ms, about two
        // seconds in all, before giving up with "timed out".
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = act.window.decorView
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, 1080, 1920)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * The !! fails the test if row i is not bound.
     */
    private fun row(rv: RecyclerView, i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView

    private fun confirmDelete(act: Activity) {
        // The screen's delete button opens a dialog with its own btn_delete. Draining afterwards
        // runs posted updates before the asserts.
        act.findViewById<Button>(R.id.btn_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hubRowsOpenTheirScreens() {
        val hub = start(FileManagerActivity::class.java)
        // Maps each hub row to the screen it must start, and each click must queue that screen
        // next.
        val rows = mapOf(R.id.ll_images to ImageCategoryActivity::class.java, R.id.ll_videos to VediosActivity::class.java,
            R.id.ll_audios to AudiosActivity::class.java, R.id.ll_document to DocumentActivity::class.java,
            R.id.ll_new_file to NewFilesActivity::class.java, R.id.ll_internal to InternalActivity::class.java)
        for ((id, cls) in rows) {
            hub.findViewById<View>(id).performClick()
            assertEquals(cls.name, shadowOf(hub).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun hubClosesWithoutStorageAccess() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hub = Robolectric.buildActivity(FileManagerActivity::class.java).setup().get()
        // With access denied, the hub asks for it with request code 102, and a -1 (denied) result
        // finishes it.
        assertEquals(102, shadowOf(hub).lastRequestedPermission.requestCode)
        hub.onRequestPermissionsResult(102, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(-1))
        assertTrue(hub.isFinishing)
        val again = Robolectric.buildActivity(FileManagerActivity::class.java).setup().get()
        // Empty arrays must finish the hub as well, not only an explicit denial.
        again.onRequestPermissionsResult(102, arrayOf(), intArrayOf())   // the request was interrupted
        assertTrue(again.isFinishing)
    }

    @Test
    fun imageFoldersThenDeleteOneImage() {
        // Images in two folders give two folder rows. The first row's path may be either folder,
        // since their order is not checked.
        val a = file("Pictures/a.jpg"); val b = file("Pictures/b.jpg"); file("DCIM/c.jpg")
        val cats = start(ImageCategoryActivity::class.java)
        val grid = cats.findViewById<RecyclerView>(R.id.rv_iamge_list)
        assertEquals(2, grid.adapter!!.itemCount)
        row(grid, 0).performClick()
        val path = shadowOf(cats).nextStartedActivity.getStringExtra("iamge_category_path")!!
        assertTrue(path.endsWith("Pictures") || path.endsWith("DCIM"))

        // Opening the Pictures folder directly lists its two images, and the first is ticked and
        // deleted.
        val images = start(ImagesActivity::class.java, Intent(app, ImagesActivity::class.java).putExtra("iamge_category_path", a.parent))
        val list = images.findViewById<RecyclerView>(R.id.rv_iamge_list)
        assertEquals(2, list.adapter!!.itemCount)
        row(list, 0).findViewById<View>(R.id.cb_choose).performClick()
        confirmDelete(images)
        // Exactly one of the two files remains. The list drops to one item, one toast is shown,
        // and with nothing selected delete disables.
        assertEquals(1, listOf(a, b).count { it.exists() })
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(images.findViewById<Button>(R.id.btn_delete).isEnabled)
    }

    @Test
    fun videosSelectAllAndDelete() {
        // The .mp3 must survive, so deleting all videos touches only video files.
        val v1 = file("Movies/a.mp4"); val v2 = file("Movies/b.mp4"); val keep = file("Music/c.mp3")
        val act = start(VediosActivity::class.java)
        assertEquals(2, act.findViewById<RecyclerView>(R.id.rv_iamge_list).adapter!!.itemCount)
        // The header checkbox selects every video. Once both are gone, the empty view shows.
        act.findViewById<View>(R.id.cb_choose).performClick()
        confirmDelete(act)
        assertFalse(v1.exists() || v2.exists())
        assertTrue(keep.exists())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.ll_no_file).visibility)
    }

    @Test
    fun audioDeleteOneAndOpenOther() {
        val a = file("Music/a.mp3"); val b = file("Music/b.mp3")
        val act = start(AudiosActivity::class.java)
        val list = act.findViewById<RecyclerView>(R.id.rv_iamge_list)
        row(list, 0).findViewById<View>(R.id.cb_choose).performClick()
        confirmDelete(act)
        assertFalse(a.exists())
        assertTrue(b.exists())
        // After the delete the list is laid out again so the remaining song is bound at row 0.
        // Tapping it opens ACTION_VIEW with an audio MIME type.
        relayout(act)
        row(list, 0).performClick()
        val open = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertTrue(open.type!!.startsWith("audio/"))
    }

    @Test
    fun documentsTwoOrdersAndDelete() {
        // a.pdf gets 500 bytes and b.txt 100, so the two pages order them differently, and the
        // first page, sorted by name, puts a.pdf first.
        val big = file("Documents/a.pdf").apply { writeText("x".repeat(500)) }; val small = file("Documents/b.txt")
        val act = start(DocumentActivity::class.java)
        val pager = act.findViewById<ViewPager>(R.id.pager)
        // Pager pages appear only after layout, so relayout waits until a page's list has bound a
        // second row.
        relayout(act) { pager.findViewById<RecyclerView>(R.id.rvApp)?.findViewHolderForAdapterPosition(1) != null }
        val page0 = pager.getChildAt(0).findViewById<RecyclerView>(R.id.rvApp)
        row(page0, 0).findViewById<View>(R.id.cb_choose).performClick()  // by name: a.pdf
        assertTrue(act.findViewById<Button>(R.id.btn_delete).isEnabled)
        confirmDelete(act)
        assertFalse(big.exists())
        assertTrue(small.exists())
        assertFalse(act.findViewById<Button>(R.id.btn_delete).isEnabled)
        (act.findViewById<ViewGroup>(R.id.indicator)).getChildAt(1).performClick()
        // Indicator child 1 must move the pager to its second page.
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun vanishedFilesLeaveTheirOwnMediaRows() {
        val song = file("Music/a.mp3"); val photo = file("Pictures/a.jpg"); val doc = file("Documents/a.pdf")
        val audio = start(AudiosActivity::class.java)
        row(audio.findViewById(R.id.rv_iamge_list), 0).findViewById<View>(R.id.cb_choose).performClick()
        song.delete()                                     // gone before the confirm: only its media row is left
        // Each of the three screens deletes a selected file that is already gone from disk.
        confirmDelete(audio)
        val images = start(ImagesActivity::class.java, Intent(app, ImagesActivity::class.java).putExtra("iamge_category_path", photo.parent))
        row(images.findViewById(R.id.rv_iamge_list), 0).findViewById<View>(R.id.cb_choose).performClick()
        photo.delete()
        confirmDelete(images)
        val docs = start(DocumentActivity::class.java)
        val pager = docs.findViewById<ViewPager>(R.id.pager)
        relayout(docs) { pager.findViewById<RecyclerView>(R.id.rvApp)?.findViewHolderForAdapterPosition(0) != null }
        row(pager.getChildAt(0).findViewById(R.id.rvApp), 0).findViewById<View>(R.id.cb_choose).performClick()
        doc.delete()
        confirmDelete(docs)
        // Only deletes against external MediaStore uris are kept. The screens must have hit the
        // audio, images and files tables, in that order.
        val asked = shadowOf(app.contentResolver).deletedUris.filter { it.pathSegments[0] == "external" }
        assertEquals(listOf(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Files.getContentUri("external")), asked)
    }

    @Test
    fun sameFileBeansHashAlike() {
        // Different names but the same fingerprint give one entry in a hash set, so equality and
        // hashing follow the fingerprint.
        val a = MediaFileBean("a.jpg").apply { fingerprint = "/sdcard/a.jpg" }
        val b = MediaFileBean("copy of a.jpg").apply { fingerprint = "/sdcard/a.jpg" }
        assertEquals(1, hashSetOf(a, b).size)
    }

    @Test
    fun newFilesListFillsOnTheMainThread() {
        file("DCIM/new.jpg")
        // The latch keeps the 64 launched coroutines blocked until countDown.
        val gate = CountDownLatch(1)
        repeat(64) { GlobalScope.launch(Dispatchers.IO) { gate.await() } }   // holds every IO thread: the page scans wait
        val act = start(NewFilesActivity::class.java)
        val pager = act.findViewById<ViewPager>(R.id.pager)
        // Sums item counts over every page the pager has created so far.
        val rows = { (0 until pager.childCount).sumOf { pager.getChildAt(it).findViewById<RecyclerView>(R.id.rvApp).adapter!!.itemCount } }
        gate.countDown()
        repeat(40) { Thread.sleep(50); assertEquals(0, rows()) }   // the scan's result waits for the main thread
        // Only once the main looper is drained does the one new image reach a list.
        relayout(act) { rows() == 1 }
    }

    @Test
    fun newFilesDeleteFromImageTab() {
        val a = file("DCIM/new.jpg"); val b = file("DCIM/new2.jpg")
        val act = start(NewFilesActivity::class.java)
        val pager = act.findViewById<ViewPager>(R.id.pager)
        // Waits until some page has bound a second row, then picks the page whose list holds the
        // two images.
        relayout(act) { (0 until pager.childCount).any { pager.getChildAt(it).findViewById<RecyclerView>(R.id.rvApp).findViewHolderForAdapterPosition(1) != null } }
        val images = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(R.id.rvApp) }.first { it.adapter!!.itemCount == 2 }
        // Deleting row 1 leaves one of the two files and one list item.
        row(images, 1).findViewById<View>(R.id.cb_choose).performClick()
        confirmDelete(act)
        assertEquals(1, listOf(a, b).count { it.exists() })
        assertEquals(1, images.adapter!!.itemCount)
    }

    @Test
    fun internalBrowseCrumbsAndDelete() {
        val photo = file("DCIM/Camera/a.jpg"); val keep = file("DCIM/Camera/b.jpg")
        val act = start(InternalActivity::class.java)
        val list = act.findViewById<RecyclerView>(R.id.rv_file_list)
        // The breadcrumb bar's LinearLayout, whose child count grows with each folder entered.
        val crumbs = act.findViewById<FilePathTab>(R.id.fp_file_path_tab).linearLayout
        row(list, 0).performClick()                       // DCIM
        relayout(act); row(list, 0).performClick()        // Camera
        // Counts run 2 at the root, 4 in DCIM and 6 in Camera, so each level adds two children.
        assertEquals(6, crumbs.childCount)
        relayout(act)
        row(list, 0).findViewById<View>(R.id.cb_choose).performClick()
        confirmDelete(act)
        assertFalse(photo.exists())
        assertTrue(keep.exists())
        // Child 2 is the DCIM crumb, so clicking it returns to 4 children. Back then pops one more
        // level to the root instead of finishing.
        crumbs.getChildAt(2).performClick()               // back to DCIM
        assertEquals(4, crumbs.childCount)
        act.onBackPressed()
        assertEquals(2, crumbs.childCount)
        assertFalse(act.isFinishing)
    }

    @Test
    fun unknownTypeOpensAsChosenType() {
        val odd = file("Download/notes.qqq")
        val act = start(FileManagerActivity::class.java)
        FileTypes.openFile(act, odd)
        val dialog = ShadowDialog.getLatestDialog() as ShareTypeDialog
        dialog.findViewById<View>(R.id.ll_select_audio).performClick()
        val open = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("audio/*", open.type)
    }
}
