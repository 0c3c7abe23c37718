// Shim: shrunk name of kotlin.NotImplementedError (final in the stdlib, so an Error of its own).
package b0;

public final class g extends Error {
    public g(String message) {
        super(message);
    }
}
