package app.boost;

import absolutely.kotlin.clean.battery.view.ScanView;
import absolutely.kotlin.clean.boost.BoostActivity;

public final class ScanListener implements ScanView.OnScanFinishedListener {
    public final BoostActivity activity;

    @Override
    public void onScanFinished() {
        // Message 1 is posted only if no boost is due (the last one is recent); otherwise nothing
        // happens.
        if (!this.activity.boostDue) {
            this.activity.getHandler().sendEmptyMessage(BoostActivity.MSG_FINISH);
        }
    }

    public ScanListener(BoostActivity activity) {
        this.activity = activity;
    }
}
