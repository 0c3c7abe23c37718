/*
 * Pairs a path with a description, both required to be non-null at construction, and compares,
 * hashes and prints instances by those two strings.
 */
package app.cache.item;

import b0.s.c.i;

public final class CommonItem {
    public String path;
    public String desc;

    public CommonItem(String path, String desc) {
        if (path == null) {
            i.a("path");
            throw null;
        }

        if (desc == null) {
            i.a("desc");
            throw null;
        }

        this.path = path;
        this.desc = desc;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CommonItem) {
                CommonItem other = (CommonItem) obj;
                if (i.a((Object) this.path, (Object) other.path) && i.a((Object) this.desc, (Object) other.desc)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The hash is 31 times the path's hash plus the description's hash. For path "a" (97) and desc
     * "b" (98) that gives 3007 + 98 = 3105. A field nulled later through its public reference
     * counts as 0.
     */
    public int hashCode() {
        String value = this.path;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.desc;
        return result + (value != null ? value.hashCode() : 0);
    }

    public java.lang.String toString() {
        return "CommonItem(path=" + this.path + ", desc=" + this.desc + ")";
    }
}
