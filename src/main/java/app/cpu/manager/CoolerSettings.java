package app.cpu.manager;

import b0.s.c.f;

/**
 * Holds one static int shared process-wide; the companion only reads it.
 */
public final class CoolerSettings {
    public static final Companion Companion = new Companion(null);
    public static int cachedValue;

    public static final class Companion {
        public Companion(f marker) {
        }

        public final int getCachedValue() {
            return CoolerSettings.cachedValue;
        }
    }
}
