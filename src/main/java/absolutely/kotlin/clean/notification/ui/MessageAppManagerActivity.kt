/*
 * Lists the launcher apps and lets the user choose which ones NotificationCleanManager cleans.
 * onCreate sets up the switch and the adapter, then hands each app to AppListController as an
 * AppBean whose locked flag is true unless its package is excluded. updateAppLists rebuilds
 * appItems into a cleaned section and a kept section and redraws the list. Each section is a title
 * row, a top divider, its apps and a bottom divider. updateEnabledState dims the list while the
 * cleaner is off.
 */
package absolutely.kotlin.clean.notification.ui

import absolutely.kotlin.clean.R
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.modules.NotificationCleanManager
import app.core.modules.TypedListItem
import app.message.ui.AppCheckListener
import app.message.ui.AppListAdapter
import app.message.ui.AppListController
import app.message.ui.BackClickListener
import app.message.ui.CheckedChangeListener
import app.storage.bean.AppBean
import app.ui.base.BaseActivity

/**
 * Settings of the notification cleaner: the on/off switch and the apps whose notifications are
 * cleaned (selected) or left alone.
 */
class MessageAppManagerActivity : BaseActivity() {
    /**
     * Given to the adapter when the adapter is first created; updateAppLists clears and refills
     * this same list object rather than replacing it.
     */
    @JvmField
    var appItems: MutableList<AppBean> = mutableListOf()
    @JvmField
    var lockedApps: MutableList<AppBean> = mutableListOf()
    @JvmField
    var unlockedApps: MutableList<AppBean> = mutableListOf()
    /**
     * Lazy, so the adapter is built on first use in onCreate, after appItems already exists.
     */
    private val listAdapter by lazy { AppListAdapter(this, appItems) }

    fun getAppAdapter() = listAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_app_manager)
        findViewById<View>(R.id.viewBack).setOnClickListener(BackClickListener(this))
        // The stored state is applied before the listener is attached, so setting isChecked here
        // does not fire the listener.
        findViewById<CompoundButton>(R.id.swEnable).apply {
            isChecked = NotificationCleanManager.isEnabled()
            setOnCheckedChangeListener(CheckedChangeListener(this@MessageAppManagerActivity))
        }
        listAdapter.listener = AppCheckListener(this)
        findViewById<RecyclerView>(R.id.rvApps).apply {
            layoutManager = LinearLayoutManager(this@MessageAppManagerActivity)
            adapter = listAdapter
        }
        // Applies the current enabled state to the list's alpha straight away.
        updateEnabledState(this)
        // Launcher apps other than this one; selected = its notifications are cleaned.
        val left = NotificationCleanManager.getExcludedPackages()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = AppListController(this)
        // Several launcher activities can belong to one app, so distinctBy keeps one entry per
        // package.
        packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.applicationInfo }
            .distinctBy { it.packageName }.filter { it.packageName != packageName }.forEach {
                val bean = AppBean(it.packageName, it.loadLabel(packageManager).toString(),
                    it.flags and ApplicationInfo.FLAG_SYSTEM != 0, null, 0L, 0L, it.sourceDir, it.flags, null)
                // Example: if the excluded set holds a single package, that app gets locked false
                // and every other app gets true.
                bean.locked = !left.contains(it.packageName)
                controller.addApp(bean)
            }
    }

    companion object {
        @JvmStatic
        fun updateAppLists(activity: MessageAppManagerActivity, locked: List<AppBean>, unlocked: List<AppBean>) {
            activity.appItems.clear()
            for ((title, apps) in listOf(R.string.notify_apps_cleaned to locked, R.string.notify_apps_kept to unlocked)) {
                // An empty group adds no rows at all, so neither its title nor its dividers
                // appear.
                if (apps.isEmpty()) continue
                activity.appItems.add(TypedListItem(AppListAdapter.AppViewType.TITLE, activity.getString(title)))
                activity.appItems.add(TypedListItem(AppListAdapter.AppViewType.TOP_D, null))
                activity.appItems.addAll(apps)
                activity.appItems.add(TypedListItem(AppListAdapter.AppViewType.BOTTOM_D, null))
            }
            // Row positions shift after a rebuild, so the whole list is redrawn.
            activity.listAdapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun updateEnabledState(activity: MessageAppManagerActivity) {
            // Alpha is 0.4 while the cleaner is off and 1 while it is on; the rows stay
            // interactive either way.
            activity.findViewById<View>(R.id.rvApps).alpha = if (NotificationCleanManager.isEnabled()) 1f else 0.4f
        }
    }
}
