package app.boost.rain;

import android.animation.ValueAnimator;

import absolutely.kotlin.clean.boost.view.RainControlView;

import java.util.List;

/**
 * Moves every drop down by its speed on each frame; a drop that left the bottom is replaced by a
 * new one above the top.
 */
public final class RainUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RainControlView view;

    public RainUpdateListener(RainControlView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!view.running) {
            return;
        }
        synchronized (view) {
            List<WhiteLineBean> beans = view.whiteLineBeans;
            for (int index = 0; index < beans.size(); index++) {
                WhiteLineBean bean = beans.get(index);
                bean.y += bean.speed;
                bean.distance += bean.speed;
                if (bean.y >= view.viewHeight) {
                    beans.set(index, view.createBean());
                }
            }
        }
        view.invalidate();
    }
}
