/*
 * Launches the rocket on the shortcut boost screen. Any running view animation on the rocket image
 * is cleared first, then an ObjectAnimator moves the image upward over 500 ms. When that animator
 * ends, the listener calls BoostShortCutActivity.showComplete, so the completion screen follows
 * the launch.
 */
package app.boost.shortcut;

import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import app.ViewIds;

import b0.s.c.i;

public final class RocketAnimTask implements Runnable {

    public final BoostShortCutActivity activity;

    @Override
    public final void run() {
        ((ImageView) this.activity.findCachedView(ViewIds.img_rocket)).clearAnimation();
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(this.activity.findCachedView(ViewIds.img_rocket), "translationY", new float[]{0.0F, -1000.0F})
                .setDuration(500L);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == null) {
                    i.a("animation");
                    throw null;
                } else {
                    BoostShortCutActivity.showComplete(RocketAnimTask.this.activity);
                }
            }
        });
    }

    public RocketAnimTask(BoostShortCutActivity activity) {
        this.activity = activity;
    }
}
