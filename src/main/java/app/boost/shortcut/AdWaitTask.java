/*
 * Waits until the shortcut screen's ad has loaded, then shows it on the main thread. It polls
 * adManager.hasLoadedAd every 500 ms and stops without showing anything once the activity is
 * finishing. A null adManager ends the run with an exception. Because it sleeps between polls,
 * running it on the main thread would freeze the UI.
 */
package app.boost.shortcut;

import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity;

import app.ad.config.AdWaterfall;

import b0.s.c.i;

public final class AdWaitTask implements Runnable {

    public final BoostShortCutActivity activity;

    @Override
    public final void run() {
        try {
            while (true) {
                if (!this.activity.isFinishing()) {
                    AdWaterfall adManager = this.activity.adManager;
                    if (adManager == null) {
                        i.c("adManager");
                        throw null;
                    }

                    if (!adManager.hasLoadedAd()) {
                        Thread.sleep(500L);
                        continue;
                    }

                    // Posted once; the task returns right after, so one run shows the ad at most
                    // once.
                    this.activity.runOnUiThread(new Runnable() {

                        @Override
                        public final void run() {
                            BoostShortCutActivity.showAd(AdWaitTask.this.activity);
                        }
                    });
                }

                return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public AdWaitTask(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    // rethrows checked exceptions such as InterruptedException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
