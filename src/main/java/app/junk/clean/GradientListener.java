/*
 * Passes each top color change of GradientBgView to SizeFormatter.setStatusBarColor, so
 * JunkCleanActivity's status bar follows the gradient's top color.
 */
package app.junk.clean;

import absolutely.kotlin.clean.base.view.GradientBgView;
import absolutely.kotlin.clean.clean.junk.JunkCleanActivity;

import app.ad.config.SizeFormatter;

public final class GradientListener implements GradientBgView.ColorChangeListener {
    public final JunkCleanActivity activity;

    public GradientListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopColorChanged(int newColor) {
        SizeFormatter.setStatusBarColor(activity, newColor);
    }
}
