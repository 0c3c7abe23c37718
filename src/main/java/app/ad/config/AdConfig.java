/*
 * Maps an ad placement and an ad type to an ad unit id. The static initializer parses a bundled
 * XML resource once into the shared configs object. getAdId then looks up a key there and prefers
 * a nonempty remote-config id over it.
 */
package app.ad.config;

import absolutely.kotlin.clean.MyApp;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import fast.clean.junk.optimize.clear.storage.sup_tidy.R;

import app.ad.model.AdPlace;
import app.ad.model.AdType;
import app.remoteconfig.RemoteConfigManager;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public final class AdConfig {

    public static final AdConfig INSTANCE = new AdConfig();
    public static JSONObject configs = new JSONObject();

    static {
        // Parsing needs the application instance when the class loads. A parse failure is printed,
        // and configs keeps whatever entries were read before it.
        try (XmlResourceParser parser = MyApp.Companion.instance().getResources().getXml(R.xml.arg)) {
            int event = parser.getEventType();
            // Holds the n attribute of the latest position tag, so each following id tag is keyed
            // under that position.
            String positionName = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("position".equals(parser.getName())) {
                        positionName = parser.getAttributeValue(null, "n");
                    } else if ("id".equals(parser.getName())) {
                        String typeName = parser.getAttributeValue(null, "t");
                        String id = parser.getAttributeValue(null, "v");
                        // The key is the current position name, an underscore and the type. If a
                        // key repeats, the last value read is kept.
                        configs.put(positionName + "_" + typeName, id);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getAdId(AdPlace place, AdType adType) {
        String configId = null;
        try {
            // The key joins code, type name and level with underscores, so SPLASH with a default
            // AdType gives SH_none_1. A missing key throws, and configId stays null.
            configId = configs.getString(place.code + "_" + adType.typeName + "_" + adType.getLevel());
        } catch (Exception e) {
        }

        // A remote value takes precedence over the bundled one
        String id = RemoteConfigManager.INSTANCE.getAdId(adType, place);
        // A null or empty remote id falls back to the bundled one, which may itself be null.
        if (id == null || TextUtils.isEmpty(id)) {
            id = configId;
        }
        return id;
    }
}
