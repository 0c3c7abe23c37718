/*
 * Tests the app manager screen. Two user apps with known install times and APK sizes appear on
 * three pages sorted by install time, size and name. A row's detail dialog starts an uninstall,
 * and check marks add to a selection shared across pages. A removal broadcast updates the lists,
 * the selection and the uninstall button. Apps reach AppManager.userApps through package
 * broadcasts delivered when the main looper is drained. AppSelection.selectedPackages is global,
 * so open() clears it before each test.
 */
package app.appmanager

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.app_manager.AppManagerActivity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.appmanager.list.AppDetailDialog
import app.appmanager.list.AppListAdapter
import app.appmanager.list.AppSelection
import app.launch.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Writes an APK file of apkSize bytes and points sourceDir at it, so a size can be measured.
     * Draining the looper delivers the ACTION_PACKAGE_ADDED broadcast.
     */
    private fun install(pkg: String, installed: Long, apkSize: Int) {
        val apk = File(app.cacheDir, "$pkg.apk").apply { writeBytes(ByteArray(apkSize)) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "1.0"
            firstInstallTime = installed
            applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = 0; sourceDir = apk.path; name = pkg }
        })
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        idle()
    }

    /**
     * Reads package names from the adapter's items in list order, whether or not their rows are
     * bound.
     */
    private fun rows(rv: RecyclerView) = (rv.adapter as AppListAdapter).items.map { it.packageName }

    /**
     * The lists may hold other packages, so order checks filter down to these two.
     */
    private val ours = listOf("com.example.alpha", "com.example.beta")

    /** Installs two apps (beta newer, alpha bigger) and opens the manager with its three pages laid out. */
    private fun open(): Pair<AppManagerActivity, List<RecyclerView>> {
        AppSelection.selectedPackages.clear()
        // Install times 1000 and 2000 with sizes 300 and 100 give the pair opposite orders on the
        // first two pages.
        install("com.example.alpha", 1000L, 300)
        install("com.example.beta", 2000L, 100)
        val act = Robolectric.buildActivity(AppManagerActivity::class.java).setup().get()
        repeat(2) { lay(act) }
        // One list per fragment, in page order: newest first, biggest first, then by name.
        return act to act.fragments.map { it.requireView().findViewById<RecyclerView>(R.id.rvApp) }
    }

    /**
     * Measures and lays out the whole window at 1080×1920, then drains the looper, so every page's
     * RecyclerView binds rows that row() can find.
     */
    private fun lay(act: AppManagerActivity) {
        act.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        act.window.decorView.layout(0, 0, 1080, 1920)
        idle()
    }

    /**
     * The !! fails the test if pkg's row is not bound.
     */
    private fun row(rv: RecyclerView, pkg: String) = rv.findViewHolderForAdapterPosition(rows(rv).indexOf(pkg))!!.itemView

    @Test
    fun listsUserAppsInThreeOrders() {
        val (_, pages) = open()
        assertTrue(AppManager.userApps.keys.containsAll(ours))
        assertEquals(listOf("com.example.beta", "com.example.alpha"), rows(pages[0]).filter { it in ours })  // newest first
        assertEquals(listOf("com.example.alpha", "com.example.beta"), rows(pages[1]).filter { it in ours })  // biggest first
        // The name page is compared with itself sorted by appName from userApps, so every listed
        // app is covered, not only the two installed here.
        assertEquals(rows(pages[2]).sortedBy { AppManager.userApps[it]!!.appName }, rows(pages[2]))          // by name
    }

    @Test
    fun rowOpensDetailsWhoseButtonUninstalls() {
        val (act, pages) = open()
        // A row tap opens AppDetailDialog, and its delete button starts ACTION_DELETE for that
        // package, for a result.
        row(pages[0], "com.example.beta").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AppDetailDialog
        dialog.findViewById<View>(R.id.btDelete).performClick()
        val uninstall = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.example.beta", uninstall.dataString)
    }

    @Test
    fun checkMarksSelectAcrossTabsForOneUninstall() {
        val (act, pages) = open()
        // The check mark adds beta to the shared selection. After another layout, beta's row on
        // the size page shows selected too.
        row(pages[0], "com.example.beta").findViewById<View>(R.id.ivSelected).performClick()
        assertTrue(AppSelection.selectedPackages.contains("com.example.beta"))
        lay(act)
        assertTrue(row(pages[1], "com.example.beta").findViewById<View>(R.id.ivSelected).isSelected)  // the size tab shows it too
        val button = act.findViewById<Button>(R.id.btn_uninstall)
        // With one app selected the button is enabled, and it starts the uninstall for that app.
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals("package:com.example.beta", shadowOf(act).nextStartedActivityForResult.intent.dataString)
    }

    @Test
    fun removalUpdatesListsAndSelection() {
        val (act, pages) = open()
        row(pages[0], "com.example.alpha").findViewById<View>(R.id.ivSelected).performClick()
        // The package is removed from the shadow package manager and the removal is broadcast.
        // After idling, alpha is gone from userApps, from the selection and from the lists. With
        // nothing left selected, the button disables.
        shadowOf(app.packageManager).removePackage("com.example.alpha")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")))
        idle()
        assertFalse(AppManager.userApps.containsKey("com.example.alpha"))
        assertFalse(AppSelection.selectedPackages.contains("com.example.alpha"))
        assertFalse(rows(pages[1]).contains("com.example.alpha"))
        assertFalse(act.findViewById<Button>(R.id.btn_uninstall).isEnabled)
    }
}
