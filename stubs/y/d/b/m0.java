// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** Holds the API key. */
public final class m0 {
    private static final m0 INSTANCE = new m0();
    public String b;

    public static m0 c() { return INSTANCE; }

    public void b() {}
}
