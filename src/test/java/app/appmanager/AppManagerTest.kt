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

    private fun rows(rv: RecyclerView) = (rv.adapter as AppListAdapter).items.map { it.packageName }

    @Test
    fun listsSelectsUninstallsAndFollowsRemovals() {
        install("com.example.alpha", 1000L, 300)
        install("com.example.beta", 2000L, 100)
        assertTrue(AppManager.userApps.keys.containsAll(listOf("com.example.alpha", "com.example.beta")))

        val act = Robolectric.buildActivity(AppManagerActivity::class.java).setup().get()
        val decor = act.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        idle()
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        val pages = act.fragments.map { it.requireView().findViewById<RecyclerView>(R.id.rvApp) }
        val ours = listOf("com.example.alpha", "com.example.beta")
        assertEquals(listOf("com.example.beta", "com.example.alpha"), rows(pages[0]).filter { it in ours })  // newest first
        assertEquals(listOf("com.example.alpha", "com.example.beta"), rows(pages[1]).filter { it in ours })  // biggest first
        assertEquals(rows(pages[2]).sortedBy { AppManager.userApps[it]!!.appName }, rows(pages[2]))          // by name

        // a row opens its details; uninstall starts the system uninstall for that package
        val first = rows(pages[0])[0]
        pages[0].findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AppDetailDialog
        dialog.findViewById<View>(R.id.btDelete).performClick()
        val uninstall = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:$first", uninstall.dataString)

        // a check mark selects across the tabs; the button uninstalls the selection
        pages[0].findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivSelected).performClick()
        assertTrue(AppSelection.selectedPackages.contains(first))
        val button = act.findViewById<Button>(R.id.btn_uninstall)
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals("package:$first", shadowOf(act).nextStartedActivityForResult.intent.dataString)

        // the removal broadcast drops the app from the lists and the selection
        shadowOf(app.packageManager).removePackage(first)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$first")))
        idle()
        assertFalse(AppManager.userApps.containsKey(first))
        assertFalse(AppSelection.selectedPackages.contains(first))
        assertFalse(rows(pages[1]).contains(first))
        assertFalse(button.isEnabled)
    }
}
