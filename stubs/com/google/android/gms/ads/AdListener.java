// Stand-in for the AdMob SDK (not served here): ads never fill.
package com.google.android.gms.ads;

/**
 * Lacks onAdOpened and onAdImpression.
 */
public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLoaded() {}
    public void onAdClicked() {}
}
