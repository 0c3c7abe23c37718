/*
 * Groups junk items under one section, keeping a running size total and a three-state check in
 * step with every addItem call. System cache items keep the size the caller set, are sorted by
 * size and are capped at 20. Other items are merged by name, and their sizes are recomputed from
 * their paths through SizeFormatter.getFileSize. After each add, the check is derived from the
 * incoming item's selection and the previous check. equals and hashCode ignore the item list.
 */
package app.junk;

import app.storage.bean.CheckState;
import app.ad.config.SizeFormatter;
import b0.s.c.i;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class JunkSection {
    public int nameResId;
    public int iconResId;
    public long size;
    public CheckState check;
    public boolean open;
    public final List<JunkItem> items;

    /**
     * Mask 28 is 4+8+16, giving size 0, check CHECK_ALL and a closed section.
     */
    public JunkSection(int nameResId, int iconResId) { this(nameResId, iconResId, 0L, null, false, 28); }

    // bits of mask choose the default value for size (4), check (8) and open (16)
    public JunkSection(int nameResId, int iconResId, long size, CheckState check, boolean open, int mask) {
        long sectionSize = (mask & 4) != 0 ? 0L : size;
        CheckState sectionCheck = (mask & 8) != 0 ? CheckState.CHECK_ALL : check;
        // Bit 16 forces open to false rather than acting as a default, because the bit test is
        // ANDed with the argument.
        boolean sectionOpen = (mask & 16) == 0 && open;
        if (sectionCheck == null) {
            i.a("check");
            throw null;
        } else {
            this.nameResId = nameResId;
            this.iconResId = iconResId;
            this.size = sectionSize;
            this.check = sectionCheck;
            this.open = sectionOpen;
            this.items = new ArrayList<>();
        }
    }



    public final void setCheck(CheckState check) {
        if (check == null) {
            i.a("<set-?>");
            throw null;
        } else {
            this.check = check;
        }
    }

    public final void addItem(JunkItem item) {
        if (item == null) {
            i.a("item");
            throw null;
        } else {
            if (item.type == JunkType.SYSTEM_CACHE) {
                this.items.add(item);
                if (this.items.size() > 1) {
                    CollectionsKt.sortWith(this.items, new JunkItemSizeComparator());
                }

                // The size is added before trimming, so a new item that is the smallest is removed
                // again with a net change of zero. For example, with 20 items the smallest of size
                // 3, adding an item of size 1 adds 1 and then subtracts 1.
                this.size += item.size;
                // keep at most 20 system cache items, dropping the smallest one
                if (this.items.size() >= 21) {
                    this.size -= this.items.get(0).size;
                    this.items.remove(0);
                }
            } else {
                // merge the new paths into the first item with the same name, otherwise add the item
                boolean merged = false;

                // Matching uses the name only, so an existing item of any type can absorb the
                // paths; only the first match is used.
                for (JunkItem existing : this.items) {
                    if (!i.a((Object) existing.name, (Object) item.name)) {
                        continue;
                    }

                    // newPaths ends up holding the incoming paths that existing does not have yet.
                    // Only those are measured, so a path already held is not counted again.
                    Set newPaths = b0.o.b.c(item.absolutePaths);
                    TypeIntrinsics.asMutableCollection(newPaths).removeAll(existing.absolutePaths);
                    // If every path is already held, the paths, size and selected flag stay
                    // unchanged, yet the item still counts as merged and is not added.
                    if (!newPaths.isEmpty()) {
                        existing.addAbsolutePaths(newPaths);
                        existing.selected = item.selected;
                        long addedSize = 0L;
                        for (Object path : newPaths) {
                            addedSize += SizeFormatter.getFileSize((String) path);
                        }
                        existing.size += addedSize;
                        this.size += addedSize;
                    }
                    merged = true;
                    break;
                }

                // A new item's size is overwritten with the sum over its paths, so an item with no
                // paths enters with size 0.
                if (!merged) {
                    this.items.add(item);

                    long totalSize = 0L;
                    for (String path : item.absolutePaths) {
                        totalSize += SizeFormatter.getFileSize(path);
                    }

                    item.size = totalSize;
                    this.size += totalSize;
                }
            }

            // While the list holds one item, the incoming item's flag sets the state outright,
            // even after a merge. With more items, the state can only move toward CHECK_PART:
            // CHECK_ALL followed by an unselected item gives CHECK_PART, and UN_CHECK stays only
            // while unselected items keep arriving.
            CheckState newCheck;
            if (this.items.size() == 1) {
                newCheck = item.selected ? CheckState.CHECK_ALL : CheckState.UN_CHECK;
            } else if (item.selected) {
                newCheck = this.check == CheckState.CHECK_ALL ? CheckState.CHECK_ALL : CheckState.CHECK_PART;
            } else {
                newCheck = this.check == CheckState.UN_CHECK ? CheckState.UN_CHECK : CheckState.CHECK_PART;
            }

            this.check = newCheck;
        }
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JunkSection) {
                JunkSection other = (JunkSection) obj;
                if (this.nameResId == other.nameResId && this.iconResId == other.iconResId && this.size == other.size && i.a(this.check, other.check) && this.open == other.open) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * size and check change with every addItem, so a section's hash changes as items are added.
     */
    public int hashCode() {
        int result = (this.nameResId * 31 + this.iconResId) * 31;
        long sizeValue = this.size;
        CheckState checkValue = this.check;
        int withCheck = ((result + (int) (sizeValue ^ sizeValue >>> 32)) * 31 + (checkValue != null ? checkValue.hashCode() : 0)) * 31;
        int openValue = this.open ? 1 : 0;

        return withCheck + openValue;
    }

    public java.lang.String toString() {
        return "JunkSection(nameResId=" + this.nameResId + ", iconResId=" + this.iconResId + ", size=" + this.size + ", check=" + this.check + ", open=" + this.open + ")";
    }
}
