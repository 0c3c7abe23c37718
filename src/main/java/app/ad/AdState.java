/*
 * Global ad status shared through static fields; INSTANCE holds no state of its own.
 */
package app.ad;

import app.ad.config.AdWaterfall;

public final class AdState {

    public static boolean loading = false;
    public static AdWaterfall loadedAd = null;
    public static long lastAdTime = 0;

    public static final AdState INSTANCE = new AdState();
}
