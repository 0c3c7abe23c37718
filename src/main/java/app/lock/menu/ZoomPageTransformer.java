package app.lock.menu;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import b0.s.c.i;

public final class ZoomPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (view == null) {
            i.a("view");
            throw null;
        }
        // Pages left of centre (negative position) scale from their left edge and the others from
        // their right edge, both about the vertical middle.
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setPivotY(view.getHeight() / 2.0F);
        // Scale is 1 minus the distance from centre: position -0.25 gives 0.75, 0 gives 1 and 0.5
        // gives 0.5.
        float scale = position < 0 ? (position + 1.0F) : (1.0F - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
