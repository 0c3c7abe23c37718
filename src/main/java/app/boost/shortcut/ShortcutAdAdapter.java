/*
 * Ad loader for the shortcut boost screen. getLayoutIdForType picks a native ad layout by the
 * type's name. loadAd accepts any non-null type, ad and place and returns true without using them.
 * release finishes the activity.
 */
package app.boost.shortcut;

import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity;

import app.ad.loader.AdLoader;
import app.ad.model.AdPlace;
import app.ad.model.AdType;

import b0.s.c.i;

public final class ShortcutAdAdapter extends AdLoader {
    public final BoostShortCutActivity activity;

    @Override
    public void release() {
        this.activity.finish();
    }

    // layout for the given ad type, 0 for unknown types
    @Override
    public int getLayoutIdForType(AdType type) {
        if (type == null) {
            i.a("type");
            throw null;
        } else {
            // The names are matched exactly, so "am_N" and "fb_N" each get their own layout and
            // any other name falls to the default branch.
            switch (type.typeName) {
                case "am_N":
                    return 2131361902;
                case "fb_N":
                    return 2131361909;
                default:
                    // The base class result is discarded.
                    super.getLayoutIdForType(type);
                    return 0;
            }
        }
    }

    @Override
    public boolean loadAd(AdType type, Object o, AdPlace position) {
        if (type == null) {
            i.a("type");
            throw null;
        } else if (o == null) {
            i.a("ad");
            throw null;
        } else if (position == null) {
            i.a("position");
            throw null;
        } else {
            return true;
        }
    }

    public ShortcutAdAdapter(BoostShortCutActivity activity) {
        super();
        this.activity = activity;
    }
}
