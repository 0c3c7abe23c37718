/*
 * List entry whose type defaults to 1, the app-row view type.
 */
package app.tallarix.model;

public final class AppItem {
    public String label;
    public String pkgName;
    public boolean selected;
    public int type = 1;
}
