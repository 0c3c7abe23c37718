/*
 * Groups deep-clean entries of one category under a title and icon resource, with a total size, a
 * check state and an expanded flag. The items list starts empty and is left out of equals,
 * hashCode and toString, so two sections with different contents still compare equal.
 */
package app.clean.deep.list;

import app.storage.bean.CheckState;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DeepSection {

    public DeepSection(int nameResId, int iconResId, long size,
            CheckState check, boolean open,int flag) {
        // flag marks parameters that take their default values
        if ((flag & 4) != 0) {
            // Flag bits 4, 8 and 16 reset size, check and open; for example flag 28 gives size 0,
            // UN_CHECK and closed.
            size = 0;
        }

        if ((flag & 8) != 0) {
            check = CheckState.UN_CHECK;
        }

        if ((flag & 16) != 0) {
            open = false;
        }

        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.size = size;
        this.check = check;
        this.open = open;
        this.items = new ArrayList<>();
    }

    public int nameResId;
    public int iconResId;
    public long size;

    public CheckState check;
    public boolean open;
    public final List<CleanItem> items;

    public final void setCheck(CheckState check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise all five scalar fields must match.
        if(this != other) {
            if(!(other instanceof DeepSection)) {
                return false;
            }

            DeepSection other1 = (DeepSection)other;
            if(this.nameResId != other1.nameResId ||
                    this.iconResId != other1.iconResId ||
                    this.size != other1.size ||
                    !Objects.equals(this.check, other1.check) ||
                    this.open != other1.open) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int nameHash = this.nameResId;
        int result = nameHash * 31 + this.iconResId;
        long sizeValue = this.size;
        // The long size is folded into an int by XOR of its high and low 32-bit halves.
        int hash = result * 31 + (int)(sizeValue ^ sizeValue >>> 32);

        CheckState checkState = this.check;
        // Because size and check are mutable and hashed, changing them alters the hash code.
        hash = (hash * 31 + (checkState != null ? checkState.hashCode() : 0)) * 31;

        boolean isOpen = this.open;
        return hash + (isOpen ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DeepSection(nameResId=" + this.nameResId +
                ", iconResId=" + this.iconResId +
                ", size=" + this.size +
                ", check=" + this.check +
                ", open=" + this.open + ")";
    }
}
