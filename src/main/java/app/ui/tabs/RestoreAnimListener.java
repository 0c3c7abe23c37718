/*
 * Runs when a TabItemView's deselect animation ends, which also happens after a cancel. It hides
 * ivIcon and the title and shows the plain ivCommon icon, reversing the visibility switch that
 * setChoose(true) makes.
 */
package app.ui.tabs;

import android.animation.Animator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ViewIds;

public final class RestoreAnimListener implements Animator.AnimatorListener {
    public final TabItemView item;

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public RestoreAnimListener(TabItemView tabItemView) {
        this.item = tabItemView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ImageView imageView = (ImageView) this.item.findViewCachedById(ViewIds.ivIcon);
        imageView.setVisibility(4);
        imageView = (ImageView) this.item.findViewCachedById(ViewIds.ivCommon);
        // 0 is View.VISIBLE; the 4 used for the other two views is View.INVISIBLE, which keeps
        // their layout space.
        imageView.setVisibility(0);
        TextView textView = (TextView) this.item.findViewCachedById(ViewIds.tvTitle);
        textView.setVisibility(4);
    }
}
