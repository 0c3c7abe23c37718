// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** A task of FlurryAgentImpl; nothing runs. */
public final class a$e implements Runnable {
    public a$e(a agent, int mode, android.content.Context context) {}

    @Override
    public void run() {}
}
