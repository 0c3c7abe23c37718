// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** FlurryAgentImpl: its tasks are taken and dropped. */
public final class a {
    private static final a INSTANCE = new a();
    public static final AtomicBoolean n = new AtomicBoolean(false);
    public List<y.d.a.e> m;

    public static a a() { return INSTANCE; }

    public void b(Runnable task) {}
}
