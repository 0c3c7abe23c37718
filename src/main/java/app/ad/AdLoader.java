/*
 * Concrete ad loader that keeps all its state in the static fields of AdState, so every instance
 * shares the same loading flag, loaded waterfall and timestamp. release and refresh drop the
 * loaded waterfall after releasing it, and refresh also clears the loading flag. loadAd marks
 * loading finished, broadcasts a load event and stamps the current time.
 */
package app.ad;

import android.content.Context;
import android.content.Intent;

import app.ad.config.AdWaterfall;
import app.ad.model.AdPlace;
import app.ad.model.AdType;

/**
 * AdLoader，控制广告加载
 */
public final class AdLoader extends app.ad.loader.AdLoader {

    /**
     * Instantiates a new Ad loader.
     *
     * @param context the context
     */
    public AdLoader(Context context) {
        super();
        this.context = context;
    }

    public final Context context;

    @Override
    public int getLayoutIdForType(AdType type) {
        // Maps the type name to a fixed layout id; any name other than the two handled returns 0.
        switch (type.typeName) {
            case "fb_N":
                return 2131361868;
            case "am_N":
                return 2131361899;
                default:return 0;
        }
    }

    @Override
    public void release() {
        AdWaterfall ad = AdState.loadedAd;
        if (ad != null) {
            ad.release();
        }

        AdState.loadedAd = null;
    }

    @Override
    public void refresh() {
        AdState.loading = false;
        AdWaterfall ad = AdState.loadedAd;
        if (ad != null) {
            ad.release();
        }

        AdState.loadedAd = null;
    }

    @Override
    public boolean loadAd(AdType type, Object ad, AdPlace position) {
        AdState.loading = false;
        context.sendBroadcast(new Intent(".ACTION_AD_LOADED"));
        AdState.lastAdTime = System.currentTimeMillis();

        return true;
    }
}
