/*
 * Reads ad and app settings from Firebase Remote Config through one shared instance held in
 * remoteConfig. When the class loads, the static block applies settings to that instance and
 * starts a fetch on its executor. Each getter builds a key from a prefix and an AdPlace or an id.
 * Most numeric getters treat 0 as unset and then try a "default" key and a built-in number.
 */
package app.remoteconfig;

import app.ad.model.AdPlace;
import app.ad.model.AdType;

import com.google.android.gms.tasks.Tasks;

import b0.s.c.i;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import y.e.c.c;
import y.e.c.o.b;
import y.e.c.o.d_2;
import y.e.c.o.e;
import y.e.c.o.f;
import y.e.c.o.k;
import y.e.c.o.n;
import y.e.c.o.p.j;

public final class RemoteConfigManager {
    public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    /**
     * Assigned once in the static block and read by every getter.
     */
    public static f remoteConfig;

    public static final String fbNaClickTypePrefix = "pc_fb_na_click_type_";
    
    public static final String adCoverTimePrefix = "ad_cover_time_";
    public static final String adBackIntervalPrefix = "pc_interval_of_ad_back_";

    public static final String needFbInstallKey = "need_fb_install";
    public static final String splashNativeAdAutoSkipKey = "splash_native_ad_atuo_skip";

    static {
        // Gets the instance from c.d() for n.class. The settings carry 3600 in builder field c and
        // are applied on remoteConfig's executor b through Tasks.call.
        f instance = c.d().a(n.class).a();
        i.a(instance, "FirebaseRemoteConfig.getInstance()");
        remoteConfig = instance;
        k.b builder = new k.b();
        builder.c = 3600;
        k settings = new k(builder, null);
        i.a(settings, "FirebaseRemoteConfigSett\u2026600)\n            .build()");
        f settingsConfig = remoteConfig;
        Tasks.call(settingsConfig.b, new e(settingsConfig, settings));
        f config = remoteConfig;
        j fetchHandler = config.f;
        // The fetch interval is the stored "minimum_fetch_interval_in_seconds" value (default
        // j.j), or 0 when "is_developer_mode_enabled" is stored true. The chained task runs j.a
        // with that interval, then passes its result to b(config) on executor b.
        long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", j.j);
        long fetchInterval = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumFetchInterval;
        fetchHandler.f.b().b(fetchHandler.c, task -> j.a(fetchHandler, fetchInterval, task)).a(d_2.a).a(config.b, new b(config));
    }



    public final String getAdId(AdType type, AdPlace position) {
        if (type == null) {
            i.a("type");
            throw null;
        }
        if (position == null) {
            i.a("positionId");
            throw null;
        }
        // The key pattern is typeName_level_code_adId. For a type "admob_native" at level 1 and a
        // place with code "home", the key is "admob_native_1_home_adId".
        String adId = remoteConfig.b(type.typeName + "_" + type.level + "_" + position.code + "_adId");
        i.a(adId, "remoteConfig.getString(t\u2026sitionName + ADID_SUFFIX)");
        return adId;
    }

    public final int getFbNaClickType(AdPlace position) {
        if (position == null) {
            i.a("positionId");
            throw null;
        }
        // The key appends the AdPlace object itself through its toString, not position.code as
        // getAdId does. The long value is cast to int.
        return (int) remoteConfig.a(fbNaClickTypePrefix + position);
    }

    public final long getLoadNextAdTime(AdPlace position) {
        if (position == null) {
            i.a("position");
            throw null;
        }
        long time = remoteConfig.a("LOAD_NEXT_AD_TIME_" + position);
        // A place-specific 0 falls back to the global "LOAD_NEXT_AD_TIME". A place therefore
        // cannot use 0 while the global value is nonzero.
        return time == 0 ? remoteConfig.a("LOAD_NEXT_AD_TIME") : time;
    }


    public final List<AdType> getPriorityList(AdPlace position) {
        if (position == null) {
            i.a("position");
            throw null;
        }

        String priorities = remoteConfig.b("priority_list_" + position.code);
        i.a(priorities, "remoteConfig.getString(K\u2026 + position.positionName)");
        List<AdType> arrayList = new ArrayList<>();
        // An empty string gives an empty list. "admob_native_2,fb_banner_1" yields
        // AdType("admob_native", 2) and AdType("fb_banner", 1). An entry that does not split into
        // exactly three parts is skipped, and a non-numeric third part throws
        // NumberFormatException.
        if (priorities.length() > 0) {
            // 每项格式为 "类型_子类型_级别"
            for (String entry : StringsKt.split(priorities, new String[]{","}, false, 0)) {
                List parts = StringsKt.split(entry, new String[]{"_"}, false, 0);
                if (parts.size() == 3) {
                    arrayList.add(new AdType((String) parts.get(0) + "_" + ((String) parts.get(1)), Integer.parseInt((String) parts.get(2))));
                }
            }
        }
        return arrayList;
    }

    public final String getAdBackClickable(AdPlace position) {
        String clickable;

        if (position == null) {
            i.a("positionId");
            throw null;
        }
        // No separator follows the prefix, so code "home" reads the key "AD_BACK_CLICKABLEhome".
        // An empty value falls back to "AD_BACK_CLICKABLEdefault" and then to "0".
        clickable = remoteConfig.b("AD_BACK_CLICKABLE" + position.code);
        i.a(clickable, "remoteConfig.getString(A\u2026 positionId.positionName)");
        if (clickable.length() == 0) {
            clickable = remoteConfig.b("AD_BACK_CLICKABLE" + "default");
            i.a(clickable, "remoteConfig.getString(A\u2026CK_CLICKABLE + \"default\")");
        }
        if (clickable.length() == 0) {
            clickable = "0";
        }

        return clickable;
    }

    public final long getAdCoverTime(String positionId) {
        if (positionId == null) {
            i.a("positionId");
            throw null;
        }

        // Tries positionId, then "ad_cover_time_default", then 1500. A stored 0 counts as unset at
        // both lookups.
        long cover = remoteConfig.a(adCoverTimePrefix + positionId);
        if (0 == cover) {
            cover = remoteConfig.a(adCoverTimePrefix + "default");
        }
        if (0 == cover) {
            cover = 1500;
        }
        return cover;
    }

    public final boolean needsFbInstall() {
        y.e.c.o.p.k getHandler = remoteConfig.g;
        // Checks the active value first and then the default. A match on pattern c returns true
        // and a match on pattern d returns false. If neither value matches, k.a is called with the
        // key and "Boolean", and the result is false.
        String activeValue = y.e.c.o.p.k.b(getHandler.a, needFbInstallKey);
        if (activeValue != null) {
            if (y.e.c.o.p.k.c.matcher(activeValue).matches()) {
                return true;
            }
            if (y.e.c.o.p.k.d.matcher(activeValue).matches()) {
                return false;
            }
        }
        String defaultValue = y.e.c.o.p.k.b(getHandler.b, needFbInstallKey);
        if (defaultValue != null) {
            if (y.e.c.o.p.k.c.matcher(defaultValue).matches()) {
                return true;
            }
            if (y.e.c.o.p.k.d.matcher(defaultValue).matches()) {
                return false;
            }
        }
        y.e.c.o.p.k.a(needFbInstallKey, "Boolean");
        return false;
    }

    public final String getAdmobBannerSize(AdPlace position) {
        if (position == null) {
            i.a("position");
            throw null;
        }
        // There is no fallback: the string stored under code + "_admob_banner_size" is returned as
        // is.
        return remoteConfig.b(position.code + "_admob_banner_size");
    }

    /**
     * 返回广告返回间隔，未配置时默认 2500
     */
    public final long getAdBackInterval(String positionId) {
        if (positionId == null) {
            i.a("positionId");
            throw null;
        }
        // Uses the same two-step fallback as getAdCoverTime, trying the
        // "pc_interval_of_ad_back_default" key in between.
        long interval = remoteConfig.a(adBackIntervalPrefix + positionId);
        if (0 == interval) {
            interval = remoteConfig.a(adBackIntervalPrefix + "default");
        }
        if (0 == interval) {
            interval = 2500;
        }
        return interval;
    }

    public final long getLockTime() {
        long lockTime = remoteConfig.a("key_lock_time");
        // Zero means unset, so a stored 0 yields 7,200,000 ms rather than no lock.
        if (lockTime == 0) {
            lockTime = 2 * 60 * 60 * 1000; // 2 hours
        }
        return lockTime;
    }

    public final long getSplashNativeAdAutoSkip() {
        // Returns the raw value with no default key and no built-in fallback, so callers can
        // receive 0.
        return remoteConfig.a(splashNativeAdAutoSkipKey);
    }
}
