/*
 * Hierarchy listener that turns on adjustViewBounds for each ImageView added as a direct child of
 * the watched ViewGroup, so the image keeps its aspect ratio when resized. Removals are ignored.
 */
package app.ad.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageAdjustListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {}
}
