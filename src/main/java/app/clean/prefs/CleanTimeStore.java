/*
 * Keeps seven timestamps, as longs, in shared preferences. Each one has a PreferenceDelegate bound
 * to its own key with default 0L, and a KProperty reference at a fixed index of delegates. Getters
 * read with getValue and unbox through Number, and setters box with Long.valueOf and call
 * setValue. The static block fills delegates first, then INSTANCE, then the stores. Every store is
 * built from MyApp.Companion.instance(), so the first touch of this class requires that call to
 * succeed.
 */
package app.clean.prefs;

import absolutely.kotlin.clean.MyApp;

import app.device.PreferenceDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CleanTimeStore {
    public static final CleanTimeStore INSTANCE;
    /**
     * Indexes are fixed by the static block: 0 junk, 1 boost, 2 cool-down, 3 battery clean, 4 app
     * manager, 5 file manager, 6 deep clean. Each accessor must pass the index of its own
     * property.
     */
    public static final KProperty[] delegates;
    public static final PreferenceDelegate appManagerTimeStore;
    public static final PreferenceDelegate deepTimeStore;
    public static final PreferenceDelegate fileManagerTimeStore;
    public static final PreferenceDelegate lastBatteryCleanTimeStore;
    public static final PreferenceDelegate lastBoostTimeStore;
    public static final PreferenceDelegate lastCoolDownTimeStore;
    public static final PreferenceDelegate lastJunkTimeStore;

    static {
        KProperty[] properties = new KProperty[7];
        // The last constructor argument is a JVM getter signature; the trailing J marks a long
        // return, matching the Long values the stores hold.
        MutablePropertyReference1Impl lastJunkTime = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleanTimeStore.class), "lastJunkTime", "getLastJunkTime()J");
        Reflection.mutableProperty1(lastJunkTime);
        properties[0] = lastJunkTime;
        MutablePropertyReference1Impl lastBoostTime = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleanTimeStore.class), "lastBoostTime", "getLastBoostTime()J");
        Reflection.mutableProperty1(lastBoostTime);
        properties[1] = lastBoostTime;
        MutablePropertyReference1Impl lastCoolDownTime = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleanTimeStore.class), "lastCoolDownTime", "getLastCoolDownTime()J");
        Reflection.mutableProperty1(lastCoolDownTime);
        properties[2] = lastCoolDownTime;
        MutablePropertyReference1Impl lastBatteryCleanTime = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleanTimeStore.class), "lastBatteryCleanTime", "getLastBatteryCleanTime()J");
        Reflection.mutableProperty1(lastBatteryCleanTime);
        properties[3] = lastBatteryCleanTime;
        MutablePropertyReference1Impl appManagerTime = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleanTimeStore.class), "appManagerTime", "getAppManagerTime()J");
        Reflection.mutableProperty1(appManagerTime);
        properties[4] = appManagerTime;
        MutablePropertyReference1Impl fileManagerTime = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleanTimeStore.class), "fileManagerTime", "getFileManagerTime()J");
        Reflection.mutableProperty1(fileManagerTime);
        properties[5] = fileManagerTime;
        MutablePropertyReference1Impl deepTime = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CleanTimeStore.class), "deepTime", "getDeepTime()J");
        Reflection.mutableProperty1(deepTime);
        properties[6] = deepTime;
        delegates = properties;

        INSTANCE = new CleanTimeStore();

        // Each key string is the entry the value is saved under, so renaming one points the
        // delegate at a different entry. The keys do not all follow the field names, as with
        // key_clean_cpu_time for cool-down.
        lastJunkTimeStore = new PreferenceDelegate<>(MyApp.Companion.instance(), "last_junk_clean_all_time", 0L);

        lastBoostTimeStore = new PreferenceDelegate<>(MyApp.Companion.instance(), "key_last_boost_time", 0L);

        lastCoolDownTimeStore = new PreferenceDelegate<>(MyApp.Companion.instance(), "key_clean_cpu_time", 0L);

        lastBatteryCleanTimeStore = new PreferenceDelegate<>(MyApp.Companion.instance(),
                "key_last_battery_clean_time",
                0L);

        appManagerTimeStore = new PreferenceDelegate<>(MyApp.Companion.instance(), "used_app_manager_time", 0L);

        fileManagerTimeStore = new PreferenceDelegate<>(MyApp.Companion.instance(), "used_file_manager_time", 0L);

        deepTimeStore = new PreferenceDelegate<>(MyApp.Companion.instance(), "used_deep_clean_time", 0L);
    }

    public static long getLastJunkTime() {
        // getValue yields an Object, and the cast to Number unboxes either the 0L default or a
        // stored Long to a primitive.
        return ((Number) lastJunkTimeStore.getValue(INSTANCE, delegates[0])).longValue();
    }

    public static long getLastBoostTime() {
        return ((Number) lastBoostTimeStore.getValue(INSTANCE, delegates[1])).longValue();
    }

    public static long getLastCoolDownTime() {
        return ((Number) lastCoolDownTimeStore.getValue(INSTANCE, delegates[2])).longValue();
    }

    public static void setLastCoolDownTime(long time) {
        // The cool-down and deep clean setters are static and pass INSTANCE, so they need no
        // reference to the singleton.
        lastCoolDownTimeStore.setValue(INSTANCE, delegates[2], Long.valueOf(time));
    }

    public static long getLastBatteryCleanTime() {
        return ((Number) lastBatteryCleanTimeStore.getValue(INSTANCE, delegates[3])).longValue();
    }

    public static long getAppManagerTime() {
        return ((Number) appManagerTimeStore.getValue(INSTANCE, delegates[4])).longValue();
    }

    /**
     * Of these times, only cool-down, app manager, file manager and deep clean have setters here.
     */
    public final void setAppManagerTime(long time) {
        // Unlike the static setters, this passes this as the owner, which is the same object the
        // getters pass only when called as INSTANCE.setAppManagerTime(...).
        appManagerTimeStore.setValue(this, delegates[4], Long.valueOf(time));
    }

    public static long getFileManagerTime() {
        return ((Number) fileManagerTimeStore.getValue(INSTANCE, delegates[5])).longValue();
    }

    public final void setFileManagerTime(long time) {
        fileManagerTimeStore.setValue(this, delegates[5], Long.valueOf(time));
    }

    public static long getDeepTime() {
        return ((Number) deepTimeStore.getValue(INSTANCE, delegates[6])).longValue();
    }

    public static void setDeepTime(long time) {
        deepTimeStore.setValue(INSTANCE, delegates[6], Long.valueOf(time));
    }
}
