package app.clean.deep.list;

import absolutely.kotlin.clean.base.view.GradientBgView;
import absolutely.kotlin.clean.clean.deep.DeepCleanActivity;
import app.ad.config.SizeFormatter;

/**
 * The type Gradient bg listener.
 */
public final class GradientBgListener implements GradientBgView.ColorChangeListener {

    /**
     * Instantiates a new Gradient bg listener.
     *
     * @param activity the activity
     */
    public GradientBgListener(DeepCleanActivity activity) {
        this.activity = activity;
    }

    public final DeepCleanActivity activity;

    /**
     * Each top-colour change of the gradient is applied to the activity, which this listener keeps
     * reachable while it is registered.
     */
    @Override
	public void onTopColorChanged(int color) {
        SizeFormatter.applyColor(activity,color);
    }
}
