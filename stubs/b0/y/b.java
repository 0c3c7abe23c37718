// Shim: shrunk name of kotlin.text.Regex; hands on to the Kotlin stdlib.
package b0.y;

import kotlin.text.Regex;

public final class b {
    private final Regex regex;

    public b(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** matches */
    public boolean a(CharSequence input) {
        return regex.matches(input);
    }
}
