/*
 * Keeps the app-lock settings in shared preferences and starts the lock screens and the lock
 * service from them. Each setting is a PreferenceDelegate bound to the application context with a
 * key and a default. Each is read and written through the Kotlin property reference at a fixed
 * index of PROPERTIES, so the index used in each accessor must match the array order built in the
 * static block. openLockOrSetup and startLockServiceIfNeeded both branch on the openLock flag,
 * which markLockOpened turns on while clearing firstOpen.
 */
package app.applock.data;

import absolutely.kotlin.clean.MyApp;
import absolutely.kotlin.clean.R;
import absolutely.kotlin.clean.applock.MyAppLockService;
import absolutely.kotlin.clean.applock.activity.FirstAppLockActivity;
import absolutely.kotlin.clean.applock.activity.KeyboardActivity;
import app.ad.config.SizeFormatter;
import app.device.PermissionUtilsKt;
import app.device.PreferenceDelegate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import b0.s.c.i;
import kotlin.LazyKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Set;

public final class LockSettings {
    /**
     * Fixed order: 0 prefs, 1 openLock, 2 isFirstOpen, 3 password, 4 the answer, 5
     * isAlsoShowAppLock, 6 question. Every getter and setter below passes the index of its own
     * property.
     */
    public static final KProperty[] PROPERTIES;
    public static final LockSettings INSTANCE;
    public static final PreferenceDelegate alsoShowAppLock;
    public static final kotlin.Lazy prefs;
    public static final PreferenceDelegate firstOpen;
    public static final PreferenceDelegate openLock;
    public static final PreferenceDelegate password;
    public static final PreferenceDelegate question;
    public static final PreferenceDelegate securityAnswer;

    static {
        PropertyReference1Impl prefsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSettings.class), "prefs", "getPrefs()Landroid/content/SharedPreferences;");
        Reflection.property1(prefsProperty);
        MutablePropertyReference1Impl openLockProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSettings.class), "openLock", "getOpenLock()Z");
        Reflection.mutableProperty1(openLockProperty);
        MutablePropertyReference1Impl firstOpenProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSettings.class), "isFirstOpen", "isFirstOpen()Z");
        Reflection.mutableProperty1(firstOpenProperty);
        MutablePropertyReference1Impl passwordProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSettings.class), "password", "getPassword()Ljava/lang/String;");
        Reflection.mutableProperty1(passwordProperty);
        MutablePropertyReference1Impl answerProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSettings.class), "swcurityAnswer", "getSwcurityAnswer()Ljava/lang/String;");
        Reflection.mutableProperty1(answerProperty);
        MutablePropertyReference1Impl alsoShowProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSettings.class), "isAlsoShowAppLock", "isAlsoShowAppLock()Z");
        Reflection.mutableProperty1(alsoShowProperty);
        MutablePropertyReference1Impl questionProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LockSettings.class), "question", "getQuestion()I");
        Reflection.mutableProperty1(questionProperty);
        PROPERTIES = new KProperty[]{prefsProperty, openLockProperty, firstOpenProperty, passwordProperty, answerProperty, alsoShowProperty, questionProperty};
        INSTANCE = new LockSettings();
        // prefs is lazy, yet the contains call a few lines down reads it inside this same block,
        // so the preferences file is opened during class initialisation.
        prefs = LazyKt.lazy(LockPrefsFactory.INSTANCE);
        // Defaults: lock off, first open true, empty password and answer, also-show off, question
        // index 0.
        openLock = new PreferenceDelegate(MyApp.Companion.getInstance(), "lockOpen", Boolean.valueOf(false));
        firstOpen = new PreferenceDelegate(MyApp.Companion.getInstance(), "isFirstLockOpen", Boolean.valueOf(true));
        password = new PreferenceDelegate(MyApp.Companion.getInstance(), "lockPassword", "");
        securityAnswer = new PreferenceDelegate(MyApp.Companion.getInstance(), "lockAnswer", "");
        ((SharedPreferences) prefs.getValue()).contains("lockQuestion");
        alsoShowAppLock = new PreferenceDelegate(MyApp.Companion.getInstance(), "also_show", Boolean.valueOf(false));
        question = new PreferenceDelegate(MyApp.Companion.getInstance(), "lockQuestion", Integer.valueOf(0));
    }

    /**
     * Builds a new array on every call from string resources, index 0 city, 1 book, 2 movie, 3
     * pet. A null context ends in a throw.
     */
    public final String[] getSecurityQuestions(Context context) {
        if (context != null) {
            String[] strArr = new String[4];
            String string = context.getString(R.string.what_city);
            i.a(string, "context.getString(R.string.what_city)");
            strArr[0] = string;
            String string2 = context.getString(R.string.what_book);
            i.a(string2, "context.getString(R.string.what_book)");
            strArr[1] = string2;
            String string3 = context.getString(R.string.what_movie);
            i.a(string3, "context.getString(R.string.what_movie)");
            strArr[2] = string3;
            String string4 = context.getString(R.string.what_pet);
            i.a(string4, "context.getString(R.string.what_pet)");
            strArr[3] = string4;
            return strArr;
        }
        i.a("context");
        throw null;
    }

    /**
     * With the lock still off the user is sent to FirstAppLockActivity. Otherwise the keyboard
     * screen opens with its static key and mode reset before the intent is sent, and the extra
     * "do" is set to 2.
     */
    public final void openLockOrSetup(Context context) {
        Intent intent;
        if (context != null) {
            if (!getOpenLock()) {
                intent = new Intent(context, FirstAppLockActivity.class);
            } else {
                intent = new Intent(context, KeyboardActivity.class);
                KeyboardActivity.Companion.resetDoKey();
                KeyboardActivity.Companion.resetDoMode();
                intent.putExtra("do", 2);
            }
            context.startActivity(intent);
            return;
        }
        i.a("context");
        throw null;
    }

    /**
     * The service starts only when all four checks pass: lock on, at least one locked package,
     * usage-stats permission granted, and SizeFormatter.isSupported true. Any failing check
     * returns without doing anything.
     */
    public final void startLockServiceIfNeeded(Context context) {
        if (context != null) {
            Set<String> lockedPackages = AppLockDataManager.INSTANCE.getLockedPackages();
            if (INSTANCE.getOpenLock() && lockedPackages.size() > 0 && PermissionUtilsKt.hasUsageStatsPermission(context)) {
                if (SizeFormatter.isSupported(context)) {
                    INSTANCE.startLockService();
                }
            }
        } else {
            i.a("context");
            throw null;
        }
    }

    public final boolean getOpenLock() {
        // Index 1 pairs with openLock in PROPERTIES.
        return ((Boolean) openLock.getValue(this, PROPERTIES[1])).booleanValue();
    }

    public final String getPassword() {
        return (String) password.getValue(this, PROPERTIES[3]);
    }

    public final String getSecurityAnswer() {
        return (String) securityAnswer.getValue(this, PROPERTIES[4]);
    }

    public final boolean isFirstOpen() {
        return ((Boolean) firstOpen.getValue(this, PROPERTIES[2])).booleanValue();
    }

    public final void enableAlsoShowAppLock() {
        alsoShowAppLock.setValue(this, PROPERTIES[5], Boolean.valueOf(true));
    }

    /**
     * Sets lock on and first-open off together. After this call openLockOrSetup goes to the
     * keyboard screen instead of first-time setup.
     */
    public final void markLockOpened() {
        openLock.setValue(this, PROPERTIES[1], Boolean.valueOf(true));
        firstOpen.setValue(this, PROPERTIES[2], Boolean.valueOf(false));
    }

    public final void setPassword(String str) {
        if (str != null) {
            password.setValue(this, PROPERTIES[3], str);
        } else {
            i.a("value");
            throw null;
        }
    }

    /**
     * Writes the index first and the answer second. There is no range check, so any int is stored.
     * A null answer throws before either write.
     */
    public final void setQuestionAndAnswer(int questionIndex, String str) {
        if (str != null) {
            question.setValue(this, PROPERTIES[6], Integer.valueOf(questionIndex));
            securityAnswer.setValue(this, PROPERTIES[4], str);
            return;
        }
        i.a("value");
        throw null;
    }

    /**
     * On Android O and later the service is started with startForegroundService, which the
     * platform expects to call startForeground promptly. Earlier versions use plain startService.
     * Both calls use the application context.
     */
    public final void startLockService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MyApp.Companion.getInstance().startForegroundService(new Intent(MyApp.Companion.getInstance(), MyAppLockService.class));
        } else {
            MyApp.Companion.getInstance().startService(new Intent(MyApp.Companion.getInstance(), MyAppLockService.class));
        }
    }
}
