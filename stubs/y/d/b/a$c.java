// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** A task of FlurryAgentImpl; nothing runs. */
public final class a$c implements Runnable {
    public a$c(a agent, long millis, Object unused) {}

    @Override
    public void run() {}
}
