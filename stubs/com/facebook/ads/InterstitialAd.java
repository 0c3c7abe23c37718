// Stand-in for the Facebook Audience Network SDK (not served here): ads never fill.
package com.facebook.ads;

import android.content.Context;

/**
 * The placement id is ignored; loadAd always fails with NO_FILL.
 */
public final class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        AdListener.failLater(this, listener);
    }

    /** Never loaded, so there is nothing to show. */
    public boolean show() { return false; }

    @Override
    public void destroy() { listener = null; }
}
