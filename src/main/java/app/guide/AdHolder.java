/*
 * Holds process-wide static slots for an ad waterfall and a close listener; ResultAdAdapter reads
 * and clears them.
 */
package app.guide;

import app.ad.config.AdWaterfall;

public final class AdHolder {
    public static AdWaterfall adController = null;
    public static AdCloseListener closeListener = null;
    public static final AdHolder instance = new AdHolder();

    public interface AdCloseListener {
        void onAdClosed();
    }
}
