// Stand-in for the AdMob SDK (not served here): ads never fill, so no instance is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Also the shrunk name y.e.b.b.a.n.j that SplashActivity tests for. */
public abstract class UnifiedNativeAd extends y.e.b.b.a.n.j {
    /**
     * Lacks many SDK accessors, such as getAdvertiser, getImages and getStarRating.
     */
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract Image getIcon();
    public abstract String getCallToAction();
    public abstract y.e.b.b.a.k getVideoController();
    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
