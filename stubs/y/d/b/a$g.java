// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** A task of FlurryAgentImpl; nothing runs. */
public final class a$g implements Runnable {
    public a$g(a agent, boolean capture, boolean unused) {}

    @Override
    public void run() {}
}
