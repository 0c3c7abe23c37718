/*
 * When the result animation ends, lets the shortcut activity exit and schedules it to finish:
 * after 1.5 s if no ad was shown, or after 3 s if one was.
 */
package app.boost.shortcut;

import absolutely.kotlin.clean.base.view.ResultsCompleteView;
import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity;

import android.os.Handler;

public final class ShortcutResultListener implements ResultsCompleteView.AnimEndListener {
    public final BoostShortCutActivity activity;

    @Override
    public void onEnd() {
        this.activity.canExit = true;
        if (!this.activity.adShown) {
            (new Handler()).postDelayed(new FinishDelayTask(0, this), 1500L);
        } else {
            (new Handler()).postDelayed(new FinishDelayTask(1, this), 3000L);
        }
    }

    public ShortcutResultListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }
}
