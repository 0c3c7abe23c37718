/*
 * AppBean that adds a safety Level, which is SAFETY until setLevel changes it. setLevel rejects
 * null with a thrown exception, so level is never set to null through it.
 */
package app.safety;

import app.storage.bean.AppBean;

import b0.s.c.i;

public final class SafetySettings extends AppBean {

    public enum Level {
        SAFETY(1), WARNING(2), DANGER(3);

        // the numeric value is not kept
        Level(int value) {

        }
    }
    public Level level = Level.SAFETY;

    public final void setLevel(Level level) {
        if (level == null) {
            i.a("<set-?>");
            throw null;
        }
        this.level = level;
    }

    public SafetySettings() {
        super(null, null, false, null, 0L, 0L, null, 0, null, 511);
    }
}
