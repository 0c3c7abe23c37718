/*
 * Holds one choice row: a label that may not be null at construction, and a checked flag that
 * callers may change freely.
 */
package app.settings.option;

import b0.s.c.i;

public final class OptionItem {

    public String name;
    public boolean checked;

    public OptionItem(String name, boolean checked) {
        if (name == null) {
            i.a("name");
            throw null;
        }
        this.name = name;
        this.checked = checked;
    }
}
