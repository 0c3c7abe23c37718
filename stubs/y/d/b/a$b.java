// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** A task of FlurryAgentImpl; nothing runs. */
public final class a$b implements Runnable {
    public a$b(a agent, android.content.Context context, java.util.List<y.d.a.e> modules) {}

    @Override
    public void run() {}
}
