// Shim: shrunk name of kotlin.jvm.internal.MutablePropertyReference1Impl; hands on to the Kotlin stdlib.
package b0.s.c;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KDeclarationContainer;

public class l extends MutablePropertyReference1Impl {
    public l(KDeclarationContainer owner, String name, String signature) {
        super(owner, name, signature);
    }
}
