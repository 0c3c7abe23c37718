package app.boost;

import absolutely.kotlin.clean.boost.BoostActivity;

import app.ad.config.SizeFormatter;
import app.battery.stop.AppInfo;

import b0.s.c.i;

import java.util.List;

public final class AppListLoader implements Runnable {

    public final BoostActivity activity;

    /**
     * Sleeps between items, so it must run on a background thread, not the UI thread.
     */
    @Override
    public final void run() {
        try {
            List items = SizeFormatter.getAppGroups(activity)
                    .get(this.activity.getString(2131493360));

            // A missing group leaves boostList unchanged.
            if (items != null)
                for (Object item : items) {
                    // Each item goes to the main thread with message 2, which adds the row. Until
                    // the activity is running the loader waits half a second per item; after
                    // that, the remaining items are posted at once.
                    this.activity.getHandler().obtainMessage(BoostActivity.MSG_UPDATE_LIST, item).sendToTarget();
                    if (!this.activity.isRunning) {
                        Thread.sleep(500L);
                    }
                }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public AppListLoader(BoostActivity activity) {
        this.activity = activity;
    }

    // rethrows checked exceptions such as InterruptedException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
