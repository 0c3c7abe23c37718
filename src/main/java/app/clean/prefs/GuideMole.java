/*
 * Holds a type string and two long times, with equals and hashCode both built from all three
 * fields so that equal objects hash alike.
 */
package app.clean.prefs;

import b0.s.c.i;

public final class GuideMole {
    public String type;
    public long showTime;
    public long usedTime;

    public final long getUsedTime() {
        return this.usedTime;
    }

    public GuideMole(String type, long showTime, long usedTime) {
        this.type = type;
        this.showTime = showTime;
        this.usedTime = usedTime;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("GuideMole(type=");
        sb.append(this.type);
        sb.append(", showTime=");
        sb.append(this.showTime);
        sb.append(", usedTime=");
        sb.append(this.usedTime);
        sb.append(")");
        return sb.toString();
    }

    public int hashCode() {
        String typeValue = this.type;
        int usedTimeHash = 0;
        int result;
        if (typeValue != null) {
            result = typeValue.hashCode();
        } else {
            result = 0;
        }

        // The hash is type's hash (0 for null) times 31 plus folded showTime, then times 31 plus
        // folded usedTime; folding XORs a long's high 32 bits into its low ones. Example: type
        // null, showTime 1L<<32 and usedTime 1 give (0*31+1)*31+1 = 32.
        byte multiplier = 31;
        result *= 31;
        long bits = this.showTime;
        result += (int) (bits ^ bits >>> 32);
        result *= multiplier;
        bits = this.usedTime;
        usedTimeHash = (int) (bits ^ bits >>> 32);
        result += usedTimeHash;
        return result;
    }

    public boolean equals(Object other) {

        if (this != other) {

            boolean result;

            if (!(other instanceof GuideMole)) {
                result = false;
            } else {
                // After the type check, both times must match exactly; any mismatch falls through
                // to result = false.
                if (i.a((Object) this.type, (Object) ((GuideMole) other).type)) {

                    if (this.showTime == ((GuideMole) other).showTime) {

                        if (this.usedTime == ((GuideMole) other).usedTime) {
                            return true;
                        }
                    }
                }

                result = false;
            }

            return result;
        } else {
            return true;
        }
    }
}
