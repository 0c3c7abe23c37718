package app.appmanager.list;

/**
 * Holds the activity that AppDetailDialog passes to SizeFormatter.uninstallApp.
 */
public final class ActivityDeleteListener implements AppDetailDialog.OnDeleteListener {
    public final x.k.a.e activity;

    public ActivityDeleteListener(x.k.a.e activity) {
        this.activity = activity;
    }
}
