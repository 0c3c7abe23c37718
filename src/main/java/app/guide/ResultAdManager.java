/*
 * Builds the ad waterfall for the RESULT place and starts it with the application instance, but
 * only when no waterfall is held. loadAd does nothing while ResultAdManager.adController is set.
 * The anonymous loader's release and refresh both set that field to null, so the next loadAd
 * builds a fresh loader and waterfall. altLayout chooses between two layouts for each ad type and
 * between loader index 0 and 2.
 */
package app.guide;

import absolutely.kotlin.clean.MyApp;

import app.ad.config.AdWaterfall;
import app.ad.loader.AdLoader;
import app.ad.model.AdPlace;
import app.ad.model.AdType;

import b0.s.c.i;

public final class ResultAdManager {
    public static boolean adLoaded = false;
    public static boolean altLayout = false;
    public static AdWaterfall adController = null;
    public static final ResultAdManager instance = new ResultAdManager();

    /**
     * Because of the adController null check, repeated calls do nothing. Only the first call after
     * a release or refresh creates anything.
     */
    public final void loadAd() {
        if (adController == null) {
            AdPlace place = AdPlace.RESULT;
            AdLoader adLoader = new AdLoader() {
                // Index 2 with the alternate layout, 0 otherwise. It is fixed when the loader is
                // created, while getLayoutIdForType reads altLayout on every call.
                public int index = ResultAdManager.altLayout ? 2 : 0;

                @Override
                public int getLayoutIdForType(AdType adType) {
                    if (adType == null) {
                        i.a("type");
                        throw null;
                    }
                    String str = adType.typeName;
                    // The hash test only narrows the choice and equals confirms it, so only an
                    // exact "fb_N" or "am_N" gets a layout. Each of those has a normal and an
                    // alternate id, picked by reading altLayout at call time. Every other name,
                    // including "am_B", returns 0.
                    int hashCode = str.hashCode();
                    if (hashCode != 2997499) {
                        if (hashCode == 3135883 && str.equals("fb_N")) {
                            return ResultAdManager.altLayout ? 2131361870 : 2131361869;
                        }
                    } else if (str.equals("am_N")) {
                        return ResultAdManager.altLayout ? 2131361901 : 2131361900;
                    }
                    return 0;
                }

                @Override
                public void release() {
                    // Besides dropping the controller, release plays the complete animation
                    // through AdHolder's close listener. refresh only drops the controller.
                    AdWaterfall adWaterfall = ResultAdManager.adController;
                    if (adWaterfall != null) {
                        adWaterfall.release();
                    }
                    ResultAdManager.adController = null;
                    AdHolder.AdCloseListener adCloseListener = AdHolder.closeListener;
                    if (adCloseListener != null) {
                        adCloseListener.onAdClosed();
                    }
                }

                // Drops the controller without calling the close listener, so the next loadAd
                // builds a new waterfall.
                @Override
                public void refresh() {
                    AdWaterfall adWaterfall = ResultAdManager.adController;
                    if (adWaterfall != null) {
                        adWaterfall.release();
                    }
                    ResultAdManager.adController = null;
                }

                @Override
                public boolean loadAd(AdType adType, Object obj, AdPlace adPlace) {
                    // Null arguments end by throwing; any non-null ad is accepted.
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
                public int getIndex() {
                    return index;
                }
            };
            // The four entries are, in order, one fb_N entry and then am_B entries with second
            // values 1, 2 and 3.
            adLoader.adTypes = b0.o.b.a(new AdType[]{new AdType("fb_N", 1), new AdType("am_B", 1),
                    new AdType("am_B", 2), new AdType("am_B", 3)});
            adController = new AdWaterfall(place, adLoader);
            AdWaterfall controller = adController;
            if (controller == null) {
                i.a();
                throw null;
            }
            // Loading starts here, with the application instance taken from MyApp.Companion.
            controller.restart(MyApp.Companion.getInstance());
        }
    }
}
