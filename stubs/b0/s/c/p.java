// Shim: shrunk name of kotlin.jvm.internal.PropertyReference1Impl; hands on to the Kotlin stdlib.
package b0.s.c;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KDeclarationContainer;

public class p extends PropertyReference1Impl {
    public p(KDeclarationContainer owner, String name, String signature) {
        super(owner, name, signature);
    }
}
