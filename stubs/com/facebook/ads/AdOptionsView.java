// Stand-in for the Facebook Audience Network SDK (not served here): ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Shows no AdChoices icon here.
 */
public final class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) { super(context); }
}
