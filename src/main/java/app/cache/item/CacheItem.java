/*
 * Holds one cache entry as four required strings and two int fields, with equality, hashing and
 * text output built from all six values. The constructor rejects any null string argument. If the
 * earlier call returns, `throw null` raises a NullPointerException, so a new item starts with all
 * four strings set.
 */
package app.cache.item;

import b0.s.c.i;

public final class CacheItem {
    public String appName;
    public String packageName;
    public String cacheName;
    public String cachePath;
    /**
     * suggestToRemove and regexFormat are plain ints; nothing here limits them to 0 or 1.
     */
    public int suggestToRemove;
    public int regexFormat;

    public CacheItem(String appName, String packageName, String cacheName,
                     String cachePath, int suggestToRemove, int regexFormat) {
        if (appName == null) {
            i.a("appName");
            throw null;
        }

        if (packageName == null) {
            i.a("packageName");
            throw null;
        }

        if (cacheName == null) {
            i.a("cacheName");
            throw null;
        }

        if (cachePath == null) {
            i.a("cachePath");
            throw null;
        }

        this.appName = appName;
        this.packageName = packageName;
        this.cacheName = cacheName;
        this.cachePath = cachePath;
        this.suggestToRemove = suggestToRemove;
        this.regexFormat = regexFormat;
    }


    /**
     * Two items are equal when all six fields match, which are the same fields hashCode mixes, so
     * equal items get equal hashes.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CacheItem) {
                CacheItem other = (CacheItem) obj;
                if (i.a((Object) this.appName, (Object) other.appName) && i.a((Object) this.packageName, (Object) other.packageName) && i.a((Object) this.cacheName, (Object) other.cacheName) && i.a((Object) this.cachePath, (Object) other.cachePath) && this.suggestToRemove == other.suggestToRemove && this.regexFormat == other.regexFormat) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The fields are public and mutable, so a string can be set to null after construction. The
     * null guards make such a field add 0 instead of failing.
     */
    public int hashCode() {
        String value = this.appName;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.packageName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.cacheName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.cachePath;
        return ((result + (value != null ? value.hashCode() : 0)) * 31 + this.suggestToRemove) * 31 + this.regexFormat;
    }

    /**
     * The ints are printed under the labels isSuggestToRemove and isRegexFormat, not under their
     * field names.
     */
    public java.lang.String toString() {
        return "CacheItem(appName=" + this.appName + ", packageName=" + this.packageName + ", cacheName=" + this.cacheName + ", cachePath=" + this.cachePath + ", isSuggestToRemove=" + this.suggestToRemove + ", isRegexFormat=" + this.regexFormat + ")";
    }
}
