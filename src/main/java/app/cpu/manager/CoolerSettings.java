/*
 * Holds one shared static integer, cachedValue, plus a companion object whose getter reads it;
 * nothing in this file writes the value.
 */
package app.cpu.manager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CoolerSettings {
    public static final Companion Companion = new Companion(null);
    public static int cachedValue;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final int getCachedValue() {
            return CoolerSettings.cachedValue;
        }
    }
}
