/*
 * A list row that reuses AppBean with fixed placeholder constructor arguments and adds a required
 * view type plus an optional key.
 */
package app.core.modules;

import b0.s.c.i;

import app.storage.bean.AppBean;
import app.message.ui.AppListAdapter;

/**
 * 应用列表显示内容
 */
public final class TypedListItem extends AppBean {

    public final AppListAdapter.AppViewType type;
    public final String key;

    public TypedListItem(AppListAdapter.AppViewType type, String key) {
        super(null, null, false, null, 0L, 0L, null, 0, null, 511);
        if (type == null) {
            i.a("type");
            throw null;
        }
        this.type = type;
        this.key = key;
    }

    public TypedListItem(AppListAdapter.AppViewType type, String key, int mask) {
        // Only bit 2 of mask matters: mask 2 or 3 drops the key to null, while type is always
        // kept.
        this(type, (mask & 2) != 0 ? null : key);
    }
}
