/*
 * AppBean that carries a display name plus selected and locked flags. The base fields get default
 * values, and the flags are set after super runs.
 */
package app.safety;

import app.storage.bean.AppBean;

import b0.s.c.i;

public final class SafetyItem extends AppBean {

    public final String name;

    public SafetyItem(boolean selected, boolean locked, String name) {
        super(null, null, false, null, 0L, 0L, null, 0, null, 511);
        if (name == null) {
            i.a("name");
            throw null;
        }
        this.name = name;
        this.selected = selected;
        this.locked = locked;
    }
}
