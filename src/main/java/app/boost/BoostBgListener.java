/*
 * Passes each top-colour change of the gradient background on to SizeFormatter.applyColor,
 * together with the boost activity.
 */
package app.boost;

import absolutely.kotlin.clean.base.view.GradientBgView;
import absolutely.kotlin.clean.boost.BoostActivity;

import app.ad.config.SizeFormatter;

public final class BoostBgListener implements GradientBgView.ColorChangeListener {

    public final BoostActivity activity;

    @Override
    public void onTopColorChanged(int color) {
        SizeFormatter.applyColor(activity, color);
    }

    public BoostBgListener(BoostActivity activity) {
        this.activity = activity;
    }
}
