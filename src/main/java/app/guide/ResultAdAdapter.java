/*
 * An ad loader whose release and refresh both tear down the waterfall kept in AdHolder. Release
 * also notifies AdHolder's close listener; refresh does not.
 */
package app.guide;

import app.ad.config.AdWaterfall;
import app.ad.loader.AdLoader;
import app.ad.model.AdPlace;
import app.ad.model.AdType;

import b0.s.c.i;

public final class ResultAdAdapter extends AdLoader {
    @Override
    public boolean loadAd(AdType adType, Object obj, AdPlace adPlace) {
        // Any null argument ends by throwing; otherwise every ad is accepted.
        if (adType == null) {
            i.a("type");
            throw null;
        }
        if (obj == null) {
            i.a("ad");
            throw null;
        }
        if (adPlace == null) {
            i.a("position");
            throw null;
        }
        return true;
    }

    @Override
    public void release() {
        AdWaterfall adWaterfall = AdHolder.adController;
        if (adWaterfall != null) {
            adWaterfall.release();
        }
        // Clearing the slot keeps a later release or refresh from releasing the same waterfall
        // again.
        AdHolder.adController = null;
        AdHolder.AdCloseListener adCloseListener = AdHolder.closeListener;
        // On the result page the listener plays the complete animation.
        if (adCloseListener != null) {
            adCloseListener.onAdClosed();
        }
    }

    @Override
    public void refresh() {
        AdWaterfall adWaterfall = AdHolder.adController;
        if (adWaterfall != null) {
            adWaterfall.release();
        }
        // This is the same teardown as release, except that the close listener is not called.
        AdHolder.adController = null;
    }
}
