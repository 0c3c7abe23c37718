/*
 * Shows the user's apps in three pager tabs, one AppManagerFragment per sort code, and uninstalls
 * every checked package with one button. All tabs share the package set in AppSelection, so a
 * check made in one tab counts in the others. onCreate builds the tabs, registers the
 * AppManagerCallback with AppManager and trims the stored selection; onDestroy removes the
 * callback. onSelectionChanged recomputes the button from the set's size.
 */
package absolutely.kotlin.clean.app_manager

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.AppManagerViewPager
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.ViewIds
import app.ad.config.SizeFormatter
import app.appmanager.list.AppManagerCallback
import app.appmanager.list.AppManagerFragment
import app.appmanager.list.AppManagerListener
import app.appmanager.list.AppSelection
import app.clean.prefs.CleanTimeStore
import app.launch.AppManager
import app.ui.base.BaseActivity

/**
 * The user apps in three tabs (by install date, size and name). Check marks, kept in AppSelection
 * across the tabs, are uninstalled together.
 */
class AppManagerActivity : BaseActivity(), View.OnClickListener {
    /**
     * Exposed as a plain Java field and filled in tab order: install date, size, name.
     */
    @JvmField
    val fragments = mutableListOf<AppManagerFragment>()
    private val callback = AppManagerCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_manager)
        val pager = findViewCached(ViewIds.appViewPager) as AppManagerViewPager
        // The first value of each pair is the sort code given to the fragment and the second is
        // the tab title, so the tabs run 1, 2, 0 from left to right.
        for ((sort, title) in listOf(1 to R.string.sort_install_date, 2 to R.string.sort_size, 0 to R.string.sort_name)) {
            val fragment = AppManagerFragment.newInstance(sort)
            fragment.listener = SelectionListener(this)
            fragments.add(fragment)
            pager.addTab(fragment, getString(title))
        }
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.btn_uninstall).setOnClickListener(this)
        AppManager.setListener(callback)
        CleanTimeStore.INSTANCE.setAppManagerTime(-1)
        // The selection outlives the screen: apps removed meanwhile leave it.
        AppSelection.selectedPackages.retainAll(AppManager.userApps.keys)
        // Sets the button from the trimmed selection before any fragment reports a change.
        onSelectionChanged()
    }

    override fun onDestroy() {
        AppManager.removeListener(callback)
        super.onDestroy()
    }

    fun findViewCached(id: Int): View? = findViewById(id)

    fun onSelectionChanged() {
        val button = findViewById<Button>(R.id.btn_uninstall)
        val count = AppSelection.selectedPackages.size
        // With 3 packages checked, the button shows uninstall_n with 3 and is enabled at full
        // opacity. With 0 checked, it is disabled and drawn at 0.2 alpha.
        button.text = getString(R.string.uninstall_n, count)
        button.isEnabled = count > 0
        button.alpha = if (count > 0) 1f else 0.2f
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            // toList() takes a snapshot, so the loop is unaffected if the set changes while
            // uninstall requests go out.
            R.id.btn_uninstall -> AppSelection.selectedPackages.toList().forEach { SizeFormatter.uninstallApp(this, it, 0) }
        }
    }

    class SelectionListener(@JvmField val activity: AppManagerActivity) : AppManagerListener
}
