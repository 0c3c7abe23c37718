/*
 * Holds a language display name and a checked flag, which starts false.
 */
package app.language;

public final class LanguageItem {
    public String name;
    public boolean checked;

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public LanguageItem(String name) {
        this.name = name;
    }
}
