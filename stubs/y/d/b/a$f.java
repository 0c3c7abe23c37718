// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** A task of FlurryAgentImpl; nothing runs. */
public final class a$f implements Runnable {
    public a$f(a agent, boolean enabled) {}

    @Override
    public void run() {}
}
