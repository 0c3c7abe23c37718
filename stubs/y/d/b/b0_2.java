// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

import android.content.Context;

public final class b0_2 {
    public static Context a;
}
