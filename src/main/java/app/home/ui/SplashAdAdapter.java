/*
 * An AdLoader that accepts every load request and picks a layout id from the ad type name. Both
 * methods reject a null argument: they call i.a with the parameter's name and then throw null,
 * which in Java raises NullPointerException.
 */
package app.home.ui;

import app.ad.loader.AdLoader;
import app.ad.model.AdPlace;
import app.ad.model.AdType;

import b0.s.c.i;

/**
 * Accepts every ad: loadAd returns true for any non-null type, ad and place.
 */
public final class SplashAdAdapter extends AdLoader {
    @Override
    public boolean loadAd(AdType adType, Object obj, AdPlace adPlace) {
        if (adType == null) {
            i.a("type");
            throw null;
        } else if (obj == null) {
            i.a("ad");
            throw null;
        } else if (adPlace != null) {
            return true;
        } else {
            i.a("position");
            throw null;
        }
    }

    @Override
    public int getLayoutIdForType(AdType adType) {
        if (adType != null) {
            String str = adType.typeName;
            // The hash match only narrows the choice and equals decides. Only the exact names fb_N
            // and am_N map to a layout id, and any other type returns 0.
            int hashCode = str.hashCode();
            if (hashCode != 2997499) {
                if (hashCode == 3135883 && str.equals("fb_N")) {
                    return 2131361910;
                }
            } else if (str.equals("am_N")) {
                return 2131361903;
            }
            // The superclass's result is not used, so any unmatched name gets 0.
            super.getLayoutIdForType(adType);
            return 0;
        }
        i.a("type");
        throw null;
    }
}
