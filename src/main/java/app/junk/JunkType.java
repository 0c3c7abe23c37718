/*
 * Junk categories; JunkSection.addItem sorts and caps only the SYSTEM_CACHE items.
 */
package app.junk;

public enum JunkType {
    CACHE,
    RESIDUAL,
    COMMON,
    SYSTEM_CACHE;

    private JunkType() {
    }

}
