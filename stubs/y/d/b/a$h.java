// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** A task of FlurryAgentImpl; nothing runs. */
public final class a$h implements Runnable {
    public a$h(a agent) {}

    @Override
    public void run() {}
}
