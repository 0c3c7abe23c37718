// Stand-in for the AdMob SDK (not served here): ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

/** Also the shrunk name y.e.b.b.a.i that SplashActivity tests for. */
public final class InterstitialAd extends y.e.b.b.a.i {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * loadAd skips the SDK's unit-id check; show does nothing.
     */
    public void loadAd(AdRequest request) {
        AdRequest.failLater(adListener);
    }

    /** Never loaded, so there is nothing to show. */
    public void show() {}
}
