// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.b;

/** The SDK's settings, each set from r4. */
public final class x6 {
    private static final x6 INSTANCE = new x6();
    public final Setting a = new Setting(), b = new Setting(), c = new Setting(), d = new Setting(), e = new Setting(),
            f = new Setting(), g = new Setting(), h = new Setting(), i = new Setting(), j = new Setting(), k = new Setting(),
            l = new Setting(), n = new Setting(), o = new Setting(), p = new Setting(), q = new Setting();

    public static x6 a() { return INSTANCE; }

    public static final class Setting {
        public Object value;
        public boolean o;

        public void a(Object value) { this.value = value; }
    }
}
