// Shim: shrunk name of kotlin.jvm.functions.Function0; hands on to the Kotlin stdlib.
package b0.s.b;

import kotlin.jvm.functions.Function0;

public interface a<R> extends Function0<R> {
}
