// Stand-in for the Flurry analytics SDK (shrunk names; not used here): records nothing, sends nothing.
package y.d.a;

/** FlurryModule. */
public interface e {
}
