// Shim: shrunk name of kotlin.jvm.internal.Intrinsics; hands on to the Kotlin stdlib.
package b0.s.c;

import kotlin.jvm.internal.Intrinsics;

public final class i {
    private i() {
    }

    public static void a() {
        Intrinsics.throwNpe();
    }

    /** throwParameterIsNullNPE is private in the stdlib, so the message is built here. */
    public static void a(String paramName) {
        // The message omits the calling method that the stdlib's message names.
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String paramName) {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    public static void c(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
