// Stand-in for the Facebook Audience Network SDK (not served here): ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty frame; it draws no icon.
 */
public final class AdIconView extends FrameLayout {
    public AdIconView(Context context) { super(context); }
    public AdIconView(Context context, AttributeSet attrs) { super(context, attrs); }
}
