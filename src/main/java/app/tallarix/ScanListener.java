/*
 * Decides what the activity does once its ScanView finishes scanning. If back was pressed, it does
 * nothing. If no result is needed, it sends message code 2 to the activity's handler. Otherwise it
 * marks the scan done and refreshes the app list.
 */
package app.tallarix;

import absolutely.kotlin.clean.battery.view.ScanView;
import absolutely.kotlin.clean.cpu.TallaRixActivity;

import android.os.Handler;

import b0.s.c.i;

public final class ScanListener implements ScanView.OnScanFinishedListener {
    public final TallaRixActivity activity;

    @Override
    public void onScanFinished() {
        if (this.activity.backPressed) {
            return;
        }
        if (!this.activity.resultNeeded) {
            Handler handler = this.activity.handler;
            if (handler != null) {
                handler.sendEmptyMessage(2);
                return;
            } else {
                i.a();
                throw null;
            }
        }
        this.activity.scanDone = true;
        this.activity.refreshAppList();
    }

    public ScanListener(TallaRixActivity activity) {
        this.activity = activity;
    }
}
