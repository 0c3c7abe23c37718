// Shim: shrunk name of kotlin.random.Random (its Default companion as b_3); hands on to the Kotlin stdlib.
package b0.u;

import kotlin.random.Random;

public final class c {
    public static final Default b_3 = new Default();

    private c() {
    }

    public static final class Default {
        /** nextInt(until) */
        public int b(int until) {
            return Random.Default.nextInt(until);
        }
    }
}
