/*
 * Describes one junk entry: a fixed type and name, plus a mutable size, selection flag, package,
 * sub-type, count and a set of absolute paths. The short constructors forward to the masked one,
 * which resolves defaults before the null checks. Because of that order, a null subJunkType
 * argument is accepted whenever bit 32 replaces it with NONE. Paths accumulate through
 * addAbsolutePaths, and equality and hashing ignore count and the paths.
 */
package app.junk;

import b0.s.c.i;

import java.util.LinkedHashSet;
import java.util.Set;

public final class JunkItem {
    public final JunkType type;
    public final String name;
    public long size;

    public boolean selected;
    public String pkgName;
    public SubJunkType subJunkType;
    public Integer count;
    public Set<String> absolutePaths;

    /**
     * Mask 60 is 4+8+16+32, giving size 0, selected true, no package and sub-type NONE.
     */
    public JunkItem(JunkType type, String name) { this(type, name, 0L, false, null, null, 60); }

    /**
     * Mask 56 is 8+16+32, so the given size is kept while selected still becomes true.
     */
    public JunkItem(JunkType type, String name, long size) { this(type, name, size, false, null, null, 56); }

    // bits of mask choose the default value for size (4), selected (8), pkgName (16) and subJunkType (32)
    public JunkItem(JunkType type, String name, long size, boolean selected, String pkgName, SubJunkType subJunkType, int mask) {
        long itemSize = (mask & 4) != 0 ? 0L : size;
        // When bit 8 is set the result is true whatever selected argument was passed, so the
        // default selection is on.
        boolean itemSelected = (mask & 8) != 0 || selected;
        String itemPkgName = (mask & 16) != 0 ? null : pkgName;
        SubJunkType itemSubJunkType = (mask & 32) != 0 ? SubJunkType.NONE : subJunkType;

        if (type == null) {
            i.a("type");
            throw null;
        }

        if (name == null) {
            i.a("name");
            throw null;
        }

        if (itemSubJunkType == null) {
            i.a("subJunkType");
            throw null;
        }

        this.type = type;
        this.name = name;
        this.size = itemSize;
        this.selected = itemSelected;
        this.pkgName = itemPkgName;
        this.subJunkType = itemSubJunkType;
        this.count = 0;
        // A LinkedHashSet keeps the paths in insertion order and stores each path only once.
        this.absolutePaths = new LinkedHashSet<>();
    }


    public final void setSubJunkType(SubJunkType subJunkType) {
        if (subJunkType == null) {
            i.a("<set-?>");
            throw null;
        } else {
            this.subJunkType = subJunkType;
        }
    }


    /**
     * Paths the set already holds are not stored again. A null argument fails before anything is
     * added.
     */
    public final void addAbsolutePaths(Set<String> paths) {
        if (paths == null) {
            i.a("absolutePath");
            throw null;
        } else {
            this.absolutePaths.addAll(paths);
        }
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JunkItem) {
                JunkItem other = (JunkItem) obj;
                if (i.a(this.type, other.type) && i.a((Object) this.name, (Object) other.name) && this.size == other.size && this.selected == other.selected && i.a((Object) this.pkgName, (Object) other.pkgName) && i.a(this.subJunkType, other.subJunkType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Mixes the same six fields that equals compares. Since size, selected, pkgName and
     * subJunkType are mutable, changing one after the item is placed in a hashed collection
     * changes its hash. The long size folds its high and low halves by XOR, so a size of 5
     * contributes 5.
     */
    public int hashCode() {
        JunkType typeValue = this.type;
        int result = (typeValue != null ? typeValue.hashCode() : 0) * 31;
        String text = this.name;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        long sizeValue = this.size;
        int selectedValue = this.selected ? 1 : 0;
        result = ((result + (int) (sizeValue ^ sizeValue >>> 32)) * 31 + selectedValue) * 31;

        text = this.pkgName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        SubJunkType subType = this.subJunkType;
        return result + (subType != null ? subType.hashCode() : 0);
    }

    public java.lang.String toString() {
        return "JunkItem(type=" + this.type + ", name=" + this.name + ", size=" + this.size + ", seclect=" + this.selected + ", pkgName=" + this.pkgName + ", subJunkType=" + this.subJunkType + ")";
    }
}
