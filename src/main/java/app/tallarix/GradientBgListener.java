/*
 * Forwards each top-color change reported by a GradientBgView to SizeFormatter.applyColor,
 * together with the activity this listener was built with.
 */
package app.tallarix;

import absolutely.kotlin.clean.base.view.GradientBgView;
import absolutely.kotlin.clean.cpu.TallaRixActivity;

import app.ad.config.SizeFormatter;

public final class GradientBgListener implements GradientBgView.ColorChangeListener {
    public final TallaRixActivity activity;

    @Override
    public void onTopColorChanged(int topColor) {
        SizeFormatter.applyColor(this.activity, topColor);
    }

    public GradientBgListener(TallaRixActivity activity) {
        this.activity = activity;
    }
}
