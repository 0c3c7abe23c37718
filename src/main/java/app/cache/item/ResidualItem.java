/*
 * Records a path together with an app name and a package name, all three required to be non-null
 * when built. Equality, hashing and toString use exactly these three strings, so the same path
 * under two different apps gives two distinct items.
 */
package app.cache.item;

import b0.s.c.i;

public final class ResidualItem {
    public String appName;
    public String packageName;
    public String path;

    public ResidualItem(String appName, String packageName, String path) {
        if (appName == null) {
            i.a("appName");
            throw null;
        }

        if (packageName == null) {
            i.a("packageName");
            throw null;
        }

        if (path == null) {
            i.a("path");
            throw null;
        }

        this.appName = appName;
        this.packageName = packageName;
        this.path = path;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResidualItem) {
                ResidualItem other = (ResidualItem) obj;
                if (i.a((Object) this.appName, (Object) other.appName) && i.a((Object) this.packageName, (Object) other.packageName) && i.a((Object) this.path, (Object) other.path)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each step multiplies the running value by 31 before adding the next string's hash, so field
     * order matters. Swapping the appName and packageName values changes the result. A field set
     * to null after construction adds 0.
     */
    public int hashCode() {
        String value = this.appName;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.packageName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.path;
        return result + (value != null ? value.hashCode() : 0);
    }

    public java.lang.String toString() {
        return "ResidualItem(appName=" + this.appName + ", packageName=" + this.packageName + ", path=" + this.path + ")";
    }
}
