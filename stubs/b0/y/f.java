// Shim: shrunk name of kotlin.text.StringsKt (split/contains with default masks); hands on to the Kotlin stdlib.
package b0.y;

import java.util.List;
import kotlin.text.StringsKt;

public final class f {
    private f() {
    }

    /** split$default: mask bit 2 = ignoreCase default (false), bit 4 = limit default (0). */
    public static List<String> a(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** contains$default: mask bit 2 = ignoreCase default (false). */
    public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }
}
