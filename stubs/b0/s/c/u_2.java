// Shim: shrunk name of kotlin.jvm.internal.Reflection (and its factory field); hands on to the Kotlin stdlib.
package b0.s.c;

import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty1;

public final class u_2 {
    public static final Factory a = new Factory();

    private u_2() {
    }

    public static KClass a(Class<?> jClass) {
        return Reflection.getOrCreateKotlinClass(jClass);
    }

    public static final class Factory {
        public KMutableProperty1 a(MutablePropertyReference1 reference) {
            return Reflection.mutableProperty1(reference);
        }

        public KProperty1 a(PropertyReference1 reference) {
            return Reflection.property1(reference);
        }
    }
}
