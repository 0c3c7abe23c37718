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
            List items = (List) SizeFormatter.getAppGroups(activity)
                    .get(this.activity.getString(2131493360));

            // A missing group leaves boostList unchanged.
            if (items != null)
                for (Object item : items) {
                    List<AppInfo> boostList = this.activity.boostList;
                    if (boostList == null) {
                        i.c("boostList");
                        throw null;
                    }
                    boostList.add((AppInfo) item);
                    // Until the activity is running, each item posts message 2 and then waits half
                    // a second; after that, the remaining items are added at once.
                    if (!this.activity.isRunning) {
                        this.activity.getHandler().sendEmptyMessage(2);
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
