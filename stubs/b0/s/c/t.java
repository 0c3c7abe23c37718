// Shim: shrunk name of kotlin.jvm.internal.Ref.ObjectRef; the holder is its whole behaviour.
package b0.s.c;

public final class t<T> {
    public T e;
}
