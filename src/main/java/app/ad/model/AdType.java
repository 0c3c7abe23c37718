/*
 * Value type that pairs an ad type name with a level. equals and hashCode both use exactly these
 * two fields, so the type can key hash maps and sets.
 */
package app.ad.model;

import java.util.Objects;

public final class AdType {
    public final String typeName;
    /**
     * level is mutable and part of the hash. Changing it on an instance held in a hashed
     * collection stops that collection from finding the instance.
     */
    public int level;

    public AdType() {
        // The default is type none at level 1.
        this("none", 1);
    }

    public AdType(String typeName, int level) {
        this.typeName = typeName;
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdType) {
                AdType other = (AdType) o;
                if (Objects.equals(typeName, other.typeName) && level == other.level) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String typeName = this.typeName;
        // A null typeName hashes as 0, so a null name at level 2 gives 2.
        return (typeName != null ? typeName.hashCode() : 0) * 31 + level;
    }

    @Override
    public String toString() {
        return "AdType(typeName=" + typeName + ", level=" + level + ")";
    }
}
