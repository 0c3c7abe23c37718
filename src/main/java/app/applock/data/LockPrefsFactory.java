package app.applock.data;

import absolutely.kotlin.clean.MyApp;

import b0.s.c.j;

/**
 * Supplies the SharedPreferences that LockSettings uses for prefs.
 */
public final class LockPrefsFactory extends j implements b0.s.b.a {
    public static final LockPrefsFactory INSTANCE = new LockPrefsFactory();

    @Override
    public Object invoke() {
        // Mode 0 keeps the file private to this app.
        return MyApp.Companion.getInstance().getSharedPreferences("sp_lock_file", 0);
    }

    public LockPrefsFactory() {
        super(0);
    }
}
