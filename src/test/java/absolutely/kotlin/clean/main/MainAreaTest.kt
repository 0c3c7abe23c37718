/*
 * Robolectric tests of the main area: the splash to main hand-off, the three tabs and their rows,
 * back handling, settings choices and switches, language change, and the permission screens and
 * dialogs. Each test builds the activities it needs and checks the intents, services, dialogs and
 * stored settings they produce. pump runs the main looper on for timed work. Several tests read or
 * write process-wide stores such as SettingsStore and LaunchCounter, and the language test
 * restores the first language in a finally block.
 */
package absolutely.kotlin.clean.main

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.activity.PermissionHelperActivity
import absolutely.kotlin.clean.base.util.permission.GuideSingleActivity
import absolutely.kotlin.clean.battery.SaveBatteryActivity
import absolutely.kotlin.clean.clean.deep.DeepCleanActivity
import absolutely.kotlin.clean.language.LanguageActivity
import absolutely.kotlin.clean.main.ui.AboutActivity
import absolutely.kotlin.clean.main.ui.MainActivity
import absolutely.kotlin.clean.main.ui.SplashActivity
import absolutely.kotlin.clean.notification.ui.MessagePermissionActivity
import absolutely.kotlin.clean.security.VirusesScanActivity
import absolutely.kotlin.clean.service.MainService
import absolutely.kotlin.clean.settings.DetailSettingActivity
import android.Manifest
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.clean.filter.CleanCategory
import app.device.PermissionType
import app.launch.LaunchCounter
import app.notification.NotificationHelper
import app.permission.dialog.OverlayGuideDialog
import app.permission.dialog.PermissionDialog
import app.permission.dialog.PermissionDialogListener
import app.pump
import app.settings.SettingsStore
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
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainAreaTest {
    /**
     * The Robolectric application, whose shadow records started services and broadcasts and which
     * holds the shared preferences the tests read.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh MainActivity through setup on each call, so every call runs its full start
     * again.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startReachesMainWithThreeTabs() {
        // Asserted before any activity is built, so the first-launch time must already be set by
        // application start.
        assertTrue(NotificationHelper.getFirstLauncher() != 0L)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 7000 ms of looper time, run as 70 steps of 100 ms, lets the splash's timed work finish
        // before the service start and the hand-off to main are read from the shadows.
        pump(7000)
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // Main is built with the splash's own intent so it sees whatever extras the splash passed.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        pump(500)
        // Three pages, home, more and help, with all three fragments added by this point.
        assertEquals(3, main.findViewById<ViewPager>(R.id.vp_main).adapter!!.count)
        assertTrue(main.homeFragment.isAdded && main.moreFragment.isAdded && main.helpFragment.isAdded)
    }

    @Test
    fun tabsSwitchAndSecondLaunchAsksForNotificationAccess() {
        // A launch count of 1 makes this start count as a later launch, which the main screen
        // answers by opening the notification access screen.
        LaunchCounter.INSTANCE.setLaunchNumberNew(1)
        val main = main()
        assertEquals(MessagePermissionActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Clicking the view with id 256 must switch the pager to page 1, the more tab.
        main.findViewById<View>(256).performClick()
        pump(1000)
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp_main).currentItem)
    }

    @Test
    fun doubleBackClosesEverything() {
        val main = main()
        // The first back only shows the exit toast and keeps the activity; the second, with no
        // looper time between them, finishes it.
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeShowsStorageAndPermissionPrompt() {
        // Registers 100 total blocks with 20 free and 20 available for the data directory, so 80
        // of 100 are in use and the home card must read 80.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 20)
        val main = main()
        pump(500)
        assertEquals("80", main.findViewById<TextView>(R.id.tvPercent).text.toString())
        // With no storage permission granted, the junk card asks for it instead of showing a size.
        assertEquals(main.getString(R.string.enable_permission_to_clean), main.findViewById<TextView>(R.id.tvJunkCleanStatus).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.tvAppBattery).text.isNotEmpty())
    }

    @Test
    fun homeCardOpensBatterySaver() {
        val main = main()
        main.findViewById<View>(R.id.clBatterySaver).performClick()
        assertEquals(SaveBatteryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun moreTabRowOpensDeepClean() {
        val main = main()
        // Sets the page directly, then pumps so the more fragment can lay out its rows before the
        // click.
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 1
        pump(500)
        main.findViewById<View>(R.id.llDeepClean).performClick()
        assertEquals(DeepCleanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun helpTabOpensSettingsForResult() {
        val main = main()
        main.findViewById<View>(R.id.llSetting).performClick()
        // nextStartedActivityForResult also carries the request code, which the plain
        // started-activity queue does not report.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(101, started.requestCode)
        assertEquals(DetailSettingActivity::class.java.name, started.intent.component!!.className)
    }

    @Test
    fun aboutShowsVersionAndGoesBack() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.1.3", about.findViewById<TextView>(R.id.tvVersion).text.toString())
        about.findViewById<View>(R.id.view_back).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun junkReminderChoiceIsSaved() {
        val settings = Robolectric.buildActivity(DetailSettingActivity::class.java).setup().get()
        // The junk row opens the choice dialog that SettingClickListener builds with five options.
        settings.findViewById<View>(R.id.ll_junk_remind).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listview)
        assertEquals(5, list.adapter.count)
        // Tapping row 2 stores 2 and relabels the row as every five days, so the option order must
        // match the stored values.
        list.performItemClick(null, 2, 0)
        assertEquals(2, SettingsStore.getJunkScanRemind())
        assertEquals(settings.getString(R.string.every_five_days), settings.findViewById<TextView>(R.id.tv_junk_reminder).text.toString())
    }

    @Test
    fun lockNewAppsSwitchFlips() {
        // Starts from true, so the single tap must flip it to false and the switch icon must
        // follow.
        SettingsStore.setAppInstall(true)
        val settings = Robolectric.buildActivity(DetailSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.img_applock_reminder).performClick()
        assertFalse(SettingsStore.getAppInstall())
        val icon = settings.findViewById<ImageView>(R.id.img_applock_reminder).drawable
        // createdFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_switch_off, shadowOf(icon).createdFromResId)
    }

    @Test
    fun boostShortcutRowPinsShortcut() {
        val settings = Robolectric.buildActivity(DetailSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.ll_boost_shortcut).performClick()
        assertEquals(1, app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.size)
    }

    @Test
    fun languageChoiceIsStoredAndShowsTheMainScreenInIt() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        try {
            // Picks list row 1, after which the stored language name, a restarted MainService and
            // the translated main title are all checked.
            language.findViewById<ListView>(R.id.lv_list).performItemClick(null, 1, 0)
            assertEquals("Deutsch", app.getSharedPreferences("sp_lock_file", 0).getString("sp_last_language", ""))
            assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
            // main() builds a new MainActivity, which must read the stored language; the tvTitle
            // under the view with id 255 reads Home in the default language.
            assertEquals("Start", main().findViewById<View>(255).findViewById<TextView>(R.id.tvTitle).text.toString())
        } finally {
            // Row 0 puts back the default language even when an assertion above fails, so the
            // check after this block sees the default title.
            Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
                .findViewById<ListView>(R.id.lv_list).performItemClick(null, 0, 0)
        }
        assertEquals("Home", main().findViewById<View>(255).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun permissionDialogClosesOnceGranted() {
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        var asked = false
        var granted = false
        // A dialog that asks only for storage, for the junk clean category.
        val dialog = PermissionDialog(host, mapOf(PermissionType.STORAGE to R.string.func_access_mgmt_storage), CleanCategory.JunkClean)
        dialog.callback = object : PermissionDialogListener() {
            override fun requestStoragePermission() { asked = true }
            override fun onAllPermissionsGranted() { granted = true }
        }
        dialog.show()
        // The first permission row reports through requestStoragePermission on the callback rather
        // than asking the system itself.
        dialog.findViewById<View>(R.id.permission_one).performClick()
        assertTrue(asked)
        // Granting alone changes nothing until refreshPermissions re-checks; then everything is
        // granted, the callback fires and the dialog dismisses itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.refreshPermissions()
        assertTrue(granted)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun permissionGuideOpensSettingsAndSendsGuideBack() {
        val helper = Robolectric.buildActivity(PermissionHelperActivity::class.java,
            Intent(app, PermissionHelperActivity::class.java).putExtra("permissionType", 4)).setup().get()
        // Drains every started activity, since generateSequence stops at the first null.
        val started = generateSequence { shadowOf(helper).nextStartedActivity }.toList()
        assertTrue(started.any { it.action == Settings.ACTION_USAGE_ACCESS_SETTINGS })
        assertTrue(started.any { it.component?.className == GuideSingleActivity::class.java.name })
        val guide = Robolectric.buildActivity(GuideSingleActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.root_layout).performClick()
        // The guide's tap must send the package-prefixed GUIDE_BACK broadcast and close the guide.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == app.packageName + ".GUIDE_BACK" })
        assertTrue(guide.isFinishing)
        // The helper only finishes once the looper runs and the broadcast is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(helper.isFinishing)
    }

    @Test
    fun guideHandLoopEndsWhenRecreated() {
        val controller = Robolectric.buildActivity(GuideSingleActivity::class.java).setup()
        val old = controller.get()
        // recreate destroys the first instance, whose hand animation task must no longer be posted
        // again.
        controller.recreate()
        pump(3000)
        // Samples 30 times over another 3000 ms, counting the samples where the old instance still
        // has the repeat task queued; any nonzero count means the loop outlived the recreate.
        val pending = (1..30).count { pump(100); old.handler.hasCallbacks(old.repeatAnimationTask) }
        assertEquals(0, pending)
    }

    @Test
    fun overlayGuideClosesOnTap() {
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val dialog = OverlayGuideDialog(host)
        dialog.show()
        // A tap anywhere on the root layout must dismiss the overlay guide.
        dialog.findViewById<View>(R.id.root_layout)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun virusScanScreenOpens() {
        val scan = Robolectric.buildActivity(VirusesScanActivity::class.java).setup().get()
        // Only checks that the scan screen builds and does not close itself during setup.
        assertFalse(scan.isFinishing)
    }
}
