/*
 * Keeps the app lock screen's selected count in step with item check changes, refreshes the save
 * button, and sets the header item's level from that count.
 */
package app.lock.header

import absolutely.kotlin.clean.applock.activity.FirstAppLockActivity
import app.ad.level.AppLockAdapter
import app.safety.SafetySettings as HeaderLockBean
import app.applock.data.AppLockDataManager

class LockCountListener(private val activity: FirstAppLockActivity) : AppLockAdapter.OnItemCheckedListener() {
    override fun onItemCheckedChanged(position: Int, isChecked: Boolean) {
        if (isChecked) {
            activity.selectedCount++
        } else {
            activity.selectedCount--
        }
        activity.updateSaveButton(activity.selectedCount)
        // appList must hold the header bean at index 0, otherwise this cast throws.
        val headerBean: HeaderLockBean = activity.appList[0] as HeaderLockBean
        // SAFETY when the count equals lockedApps size, DANGER at zero, WARNING otherwise; for
        // example 2 of 5 gives WARNING.
        headerBean.level = if (activity.selectedCount == AppLockDataManager.lockedApps.size) {
            HeaderLockBean.Level.SAFETY
        }else if (activity.selectedCount != 0) {
            HeaderLockBean.Level.WARNING
        }else {
            HeaderLockBean.Level.DANGER
        }
        activity.appAdapter.updateHeaderIcon(headerBean)
    }
}
