// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** A task of FlurryAgentImpl; nothing runs. */
public final class a$i implements Runnable {
    public a$i(a agent) {}

    @Override
    public void run() {}
}
