/*
 * Finer kinds of junk entry; JunkItem falls back to NONE.
 */
package app.junk;

public enum SubJunkType {
    NONE,
    THUMBNAIL,
    EMPTY_FOLDER,
    LOG,
    TEMP;

    private SubJunkType() {
    }

}
