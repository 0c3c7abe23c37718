/*
 * Supplies, on each invoke, the application's private shared-preferences file "sp_lock_file".
 * LockSettings hands the single INSTANCE to a lazy holder, so the file is fetched on first use.
 */
package app.applock.data;

import absolutely.kotlin.clean.MyApp;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockPrefsFactory extends Lambda implements Function0 {
    public static final LockPrefsFactory INSTANCE = new LockPrefsFactory();

    @Override
    public Object invoke() {
        // The application instance is used, so the preferences are not tied to any activity's
        // lifetime.
        return MyApp.Companion.getInstance().getSharedPreferences("sp_lock_file", Context.MODE_PRIVATE);
    }

    public LockPrefsFactory() {
        super(0);
    }
}
