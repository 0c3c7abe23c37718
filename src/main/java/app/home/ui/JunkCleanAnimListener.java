/*
 * An animator end handler bound to one HomeFragment; it acts on views that the fragment caches.
 */
package app.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import app.ViewIds;
import b0.s.c.i;

/**
 * Swaps the junk-clean icon once its animation ends, then sets the fragment's isPageVisible flag.
 */
public final class JunkCleanAnimListener extends AnimatorListenerAdapter {
    public final HomeFragment fragment;

    @Override
    public void onAnimationEnd(Animator animator) {
        // A null animator ends by throwing before any view changes.
        if (animator != null) {
            super.onAnimationEnd(animator);
            ImageView imageView = (ImageView) this.fragment.findViewCached(ViewIds.ivJunkClean);
            // A missing icon is skipped, yet the page flag is still set to true.
            if (imageView != null) {
                imageView.setImageResource(2131099819);
            }
            this.fragment.setPageVisible(true);
            return;
        }
        i.a("animation");
        throw null;
    }

    public JunkCleanAnimListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
