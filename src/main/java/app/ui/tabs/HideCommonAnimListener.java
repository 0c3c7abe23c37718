/*
 * Listener that TabItemView attaches to its select animation. When that animation ends, it hides
 * the item's ivCommon icon. Cancelling an Animator also calls onAnimationEnd, so this runs after a
 * cancel too.
 */
package app.ui.tabs;

import android.animation.Animator;
import android.widget.ImageView;

import app.ViewIds;

public final class HideCommonAnimListener implements Animator.AnimatorListener {
    public final TabItemView item;

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public HideCommonAnimListener(TabItemView tabItemView) {
        this.item = tabItemView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ImageView imageView = (ImageView) this.item.findViewCachedById(ViewIds.ivCommon);
        // 4 is View.INVISIBLE, so the icon keeps its layout space.
        imageView.setVisibility(4);
    }
}
