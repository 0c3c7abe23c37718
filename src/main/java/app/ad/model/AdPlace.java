/*
 * Ad placements, each carrying the short code that starts the AdConfig lookup key.
 */
package app.ad.model;

public enum AdPlace {
    SPLASH("SH"), RESULT("RT"), RESULT_INTER("RI"), APP_LOCK("AL"), SHORTCUT("SC");

    public final String code;

    AdPlace(String code) {
        this.code = code;
    }
}
