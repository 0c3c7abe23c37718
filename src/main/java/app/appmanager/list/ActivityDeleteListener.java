/*
 * Carries the activity that AppDetailDialog's delete button hands to SizeFormatter.uninstallApp.
 */
package app.appmanager.list;

public final class ActivityDeleteListener implements AppDetailDialog.OnDeleteListener {
    public final androidx.fragment.app.FragmentActivity activity;

    public ActivityDeleteListener(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }
}
