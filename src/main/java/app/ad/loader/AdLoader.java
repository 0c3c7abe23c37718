/*
 * Abstract base for ad loaders. It holds the ad types, the container view, the ad size and an
 * index for subclasses to fill in. loadAd is the only abstract method, and the other methods are
 * empty or constant defaults.
 */
package app.ad.loader;

import android.widget.FrameLayout;

import app.ad.model.AdPlace;
import app.ad.model.AdType;

import com.google.android.gms.ads.AdSize;

import java.util.List;

public abstract class AdLoader {

    public List<AdType> adTypes;
    public FrameLayout container;
    public AdSize adSize;
    public int index;

    public int getLayoutIdForType(AdType type) {
        return 0;
    }

    public final boolean canShowAt(AdType type, AdPlace position) {
        return false;
    }

    public AdLoader() {
        // Defaults to the 300x250 medium rectangle size, with index -1 until set.
        adSize = AdSize.MEDIUM_RECTANGLE;
        index = -1;
    }

    public int getIndex() {
        return index;
    }

    /** -1: no AdChoices corner chosen. */
    public int getAdChoicesPlacement() {
        return -1;
    }

    public abstract boolean loadAd(AdType type, Object args, AdPlace position);

    public void refresh() {
    }

    public void release() {
    }
}
