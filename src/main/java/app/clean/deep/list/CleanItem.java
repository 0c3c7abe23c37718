/*
 * Base deep-clean entry holding name, size, type and a checked flag; subclasses return their own
 * name field from getName.
 */
package app.clean.deep.list;

public class CleanItem {
    public boolean checked;
    public final String name;
    public long size;
    public final ItemType type;

    public String getName() {
        return this.name;
    }

    public CleanItem(String name, long size, boolean checked,
                     ItemType type, int flags) {
        // flags mark parameters that take their default values
        if ((flags & 2) != 0) {
            // Bit 2 discards the passed size and bit 4 discards checked, so flags 6 yield size 0,
            // unchecked.
            size = 0;
        }

        if ((flags & 4) != 0) {
            checked = false;
        }

        this.name = name;
        this.size = size;
        this.checked = checked;
        this.type = type;
    }
}
