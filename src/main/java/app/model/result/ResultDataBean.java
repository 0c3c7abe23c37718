/*
 * Holds one result as three strings: a value, a unit and a description. Equality, hashing and the
 * string form all use these three fields, so two beans with the same strings are equal and hash
 * alike.
 */
package app.model.result;

import b0.s.c.i;

public final class ResultDataBean {

    public String resValue;
    public String resUnit;
    public String resDes;

    /**
     * A null argument is never stored: after i.a is called, throw null raises a
     * NullPointerException. So a new bean starts with three non-null strings.
     */
    public ResultDataBean(String resValue, String resUnit, String resDes) {
        if (resValue == null) {
            i.a("resValue");
            throw null;
        }
        if (resUnit == null) {
            i.a("resUnit");
            throw null;
        }
        if (resDes == null) {
            i.a("resDes");
            throw null;
        }
        this.resValue = resValue;
        this.resUnit = resUnit;
        this.resDes = resDes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // An object of any other type, or null, is never equal. Otherwise the three fields are
        // compared pair by pair, in the same order that hashCode uses.
        if (!(other instanceof ResultDataBean)) return false;
        ResultDataBean otherTyped = (ResultDataBean) other;
        return (i.a((Object) this.resValue, (Object) otherTyped.resValue) &&
                i.a((Object) this.resUnit, (Object) otherTyped.resUnit) &&
                i.a((Object) this.resDes, (Object) otherTyped.resDes));
    }

    @Override
    public int hashCode() {
        // Computes ((h(value) * 31) + h(unit)) * 31 + h(desc), with 0 for a null field. The fields
        // are public and can be set to null after construction. For example, three null fields
        // give 0.
        int result = resValue != null ? resValue.hashCode() : 0;
        result = 31 * result + (resUnit != null ? resUnit.hashCode() : 0);
        result = 31 * result + (resDes != null ? resDes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResultDataBean(" +
                "resValue=" + resValue +
                ", resUnit=" + resUnit +
                ", resDes=" + resDes +
                ")";
    }
}
