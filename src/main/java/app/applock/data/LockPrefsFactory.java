package app.applock.data;

import absolutely.kotlin.clean.MyApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the SharedPreferences that LockSettings uses for prefs.
 */
public final class LockPrefsFactory extends Lambda implements Function0 {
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
