/*
 * Tab item view that switches between a selected look (ivIcon plus the title) and a plain look
 * (ivCommon) using 200 ms animations. setChoose starts one AnimatorSet per change and keeps it in
 * selectAnim or deselectAnim, so a later change can cancel it. The end listeners
 * HideCommonAnimListener and RestoreAnimListener then set the final visibilities. Child views are
 * looked up once and kept in viewCache, and titleHalfWidth, taken from the title's width, sets how
 * far the icon slides.
 */
package app.ui.tabs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;

import java.util.HashMap;

public final class TabItemView extends ConstraintLayout {
    /**
     * The last select animation started, kept so the next setChoose can cancel it; it is null
     * until the first selection.
     */
    public AnimatorSet selectAnim;
    /**
     * The last deselect animation started, kept for cancelling in the same way; it is null until
     * the first deselection.
     */
    public AnimatorSet deselectAnim;
    /**
     * Half the title's width in px, used as the icon's slide distance. 0 means not yet measured,
     * so onSizeChanged and both setChoose paths try to measure it again.
     */
    public int titleHalfWidth;
    /**
     * Maps a view id to the child view found for it. It is created lazily on the first lookup.
     */
    public HashMap viewCache;

    /**
     * Sets the selected icon (ivIcon) and the plain icon (ivCommon), and returns this so the call
     * can be chained with setTitle.
     */
    public final TabItemView setIcons(int iconRes, int commonIconRes) {
        ((ImageView) findViewCachedById(ViewIds.ivIcon)).setImageResource(iconRes);
        ((ImageView) findViewCachedById(ViewIds.ivCommon)).setImageResource(commonIconRes);
        return this;
    }

    public final TabItemView setTitle(String title) {
        TextView textView = (TextView) findViewCachedById(ViewIds.tvTitle);
        textView.setText(title);
        return this;
    }

    public TabItemView(Context context) {
        super(context, null, 0);
        // Inflates the layout into this view as its parent, so the ViewIds children exist before
        // any findViewCachedById call.
        LayoutInflater.from(getContext()).inflate(2131361880, this);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measures only once, and a later size change keeps the first value. If the title has no
        // width yet, the value stays 0.
        if (this.titleHalfWidth == 0) {
            TextView textView = (TextView) findViewCachedById(ViewIds.tvTitle);
            this.titleHalfWidth = textView.getWidth() / 2;
        }
    }

    public final void setChoose(boolean chosen) {
        AnimatorSet animatorSet;
        ObjectAnimator titleScaleX;
        ObjectAnimator titleScaleY;
        ObjectAnimator iconScaleX;
        ObjectAnimator iconScaleY;
        ObjectAnimator iconSlide;
        if (chosen) {
            // Both running sets are cancelled first. Their end listeners fire during cancel, so
            // RestoreAnimListener hides ivIcon and the title before the visibilities below are
            // set, not after.
            animatorSet = this.deselectAnim;
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet = this.deselectAnim;
                if (animatorSet != null) {
                    animatorSet.cancel();
                } else {
                    b0.s.c.i.a();
                    throw null;
                }
            }
            animatorSet = this.selectAnim;
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet = this.selectAnim;
                if (animatorSet != null) {
                    animatorSet.cancel();
                } else {
                    b0.s.c.i.a();
                    throw null;
                }
            }
            // Shows ivIcon and the title and hides ivCommon at once; HideCommonAnimListener hides
            // ivCommon again when the set ends.
            ImageView imageView = (ImageView) findViewCachedById(ViewIds.ivIcon);
            imageView.setVisibility(0);
            TextView textView = (TextView) findViewCachedById(ViewIds.tvTitle);
            textView.setVisibility(0);
            imageView = (ImageView) findViewCachedById(ViewIds.ivCommon);
            imageView.setVisibility(4);
            // Measures here if onSizeChanged ran before the title had a width. A width still at 0
            // gives no slide.
            if (this.titleHalfWidth == 0) {
                TextView textView2 = (TextView) findViewCachedById(ViewIds.tvTitle);
                this.titleHalfWidth = textView2.getWidth() / 2;
            }
            AnimatorSet animatorSet2 = new AnimatorSet();
            titleScaleX = ObjectAnimator.ofFloat((TextView) findViewCachedById(ViewIds.tvTitle), "scaleX", new float[]{0.0f, 1.0f}).setDuration(200);
            titleScaleY = ObjectAnimator.ofFloat((TextView) findViewCachedById(ViewIds.tvTitle), "scaleY", new float[]{0.0f, 1.0f}).setDuration(200);
            iconScaleX = ObjectAnimator.ofFloat((ImageView) findViewCachedById(ViewIds.ivIcon), "scaleX", new float[]{1.2f, 1.0f}).setDuration(200);
            iconScaleY = ObjectAnimator.ofFloat((ImageView) findViewCachedById(ViewIds.ivIcon), "scaleY", new float[]{1.2f, 1.0f}).setDuration(200);
            // The icon slides from titleHalfWidth px back to 0 while shrinking from 1.2 to 1. For
            // example, a 120 px wide title gives a 60 px slide.
            iconSlide = ObjectAnimator.ofFloat((ImageView) findViewCachedById(ViewIds.ivIcon), "translationX", new float[]{(float) this.titleHalfWidth, 0.0f}).setDuration(200);
            // All five animators run together for 200 ms, and the set then replaces selectAnim so
            // the next call can cancel it.
            animatorSet2.playTogether(new Animator[]{titleScaleX, titleScaleY, iconScaleX, iconScaleY, iconSlide});
            animatorSet2.addListener(new HideCommonAnimListener(this));
            animatorSet2.start();
            this.selectAnim = animatorSet2;
            return;
        }
        // The deselect path measures first, then cancels. Cancelling selectAnim fires
        // HideCommonAnimListener, which hides ivCommon.
        if (this.titleHalfWidth == 0) {
            TextView textView3 = (TextView) findViewCachedById(ViewIds.tvTitle);
            this.titleHalfWidth = textView3.getWidth() / 2;
        }
        animatorSet = this.deselectAnim;
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet = this.deselectAnim;
            if (animatorSet != null) {
                animatorSet.cancel();
            } else {
                b0.s.c.i.a();
                throw null;
            }
        }
        animatorSet = this.selectAnim;
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet = this.selectAnim;
            if (animatorSet != null) {
                animatorSet.cancel();
            } else {
                b0.s.c.i.a();
                throw null;
            }
        }
        // No visibility changes at the start of this path. The title shrinks to 0 while the icon
        // grows to 1.2 and slides out, and only RestoreAnimListener, at the end, hides them and
        // shows ivCommon.
        AnimatorSet animatorSet3 = new AnimatorSet();
        titleScaleX = ObjectAnimator.ofFloat((TextView) findViewCachedById(ViewIds.tvTitle), "scaleX", new float[]{1.0f, 0.0f}).setDuration(200);
        titleScaleY = ObjectAnimator.ofFloat((TextView) findViewCachedById(ViewIds.tvTitle), "scaleY", new float[]{1.0f, 0.0f}).setDuration(200);
        iconScaleX = ObjectAnimator.ofFloat((ImageView) findViewCachedById(ViewIds.ivIcon), "scaleX", new float[]{1.0f, 1.2f}).setDuration(200);
        iconScaleY = ObjectAnimator.ofFloat((ImageView) findViewCachedById(ViewIds.ivIcon), "scaleY", new float[]{1.0f, 1.2f}).setDuration(200);
        iconSlide = ObjectAnimator.ofFloat((ImageView) findViewCachedById(ViewIds.ivIcon), "translationX", new float[]{0.0f, (float) this.titleHalfWidth}).setDuration(200);
        animatorSet3.playTogether(new Animator[]{titleScaleX, titleScaleY, iconScaleX, iconScaleY, iconSlide});
        animatorSet3.addListener(new RestoreAnimListener(this));
        animatorSet3.start();
        this.deselectAnim = animatorSet3;
    }

    /**
     * Returns the child for an id and calls findViewById only on a cache miss. A null result is
     * stored too, but get then returns null, so that lookup repeats on every call.
     */
    public View findViewCachedById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
