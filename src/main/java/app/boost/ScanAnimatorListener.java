/*
 * Ends the boost scan stage when the scan animator finishes. It marks the activity as running,
 * stops and hides the scan view, and drops pending list-update messages. Only onAnimationEnd does
 * anything; the start, repeat and cancel callbacks are empty.
 */
package app.boost;

import absolutely.kotlin.clean.battery.view.ScanView;
import absolutely.kotlin.clean.boost.BoostActivity;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

import app.ViewIds;

import b0.s.c.i;

public final class ScanAnimatorListener implements Animator.AnimatorListener {

    public final BoostActivity activity;

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once isRunning is set, AppListLoader stops pausing between items.
        this.activity.isRunning = true;
        ((ScanView) this.activity.findCachedView(ViewIds.boostScanView)).stopAnimation();
        ScanView scanView = (ScanView) this.activity.findCachedView(ViewIds.boostScanView);
        i.a((Object) scanView, "boostScanView");
        scanView.setVisibility(View.GONE);
        // Drops the rows still queued as message 2.
        this.activity.getHandler().removeMessages(BoostActivity.MSG_UPDATE_LIST);
        // On Android 8.0 (API 26) and later, the finish message is posted half a second later; on
        // older versions the activity scans running processes itself instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.activity.getHandler().sendEmptyMessageDelayed(BoostActivity.MSG_FINISH, 500L);
        } else {
            this.activity.scanRunningProcesses();
        }
    }

    public ScanAnimatorListener(BoostActivity activity) {
        this.activity = activity;
    }
}
