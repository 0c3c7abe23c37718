// Stand-in for the Facebook Audience Network SDK (not served here): ads never fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {}

    public void setAdListener(NativeAdListener listener) { this.listener = listener; }

    public void loadAd() {
        AdListener.failLater(this, listener);
    }

    /**
     * Getters give null or false and registration is ignored, as no ad ever loads.
     */
    public String getAdCallToAction() { return null; }
    public boolean hasCallToAction() { return false; }
    public String getAdvertiserName() { return null; }
    public String getAdBodyText() { return null; }
    public String getSponsoredTranslation() { return null; }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {}
    public void registerViewForInteraction(View view, MediaView mediaView) {}
    public void unregisterView() {}

    @Override
    public void destroy() { listener = null; }
}
