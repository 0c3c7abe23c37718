/*
 * Stores four settings through PreferenceDelegate objects: three ints (junk scan reminder, low
 * battery reminder, temperature unit) and one boolean (app install). Each delegate is built with
 * the application context, a name string and a default. The static block first builds one Kotlin
 * property reference per setting. Each getter and setter then passes instance and the matching
 * reference to its delegate. The order of the properties array must therefore stay aligned with
 * the indices the accessors use.
 */
package app.settings;

import absolutely.kotlin.clean.MyApp;

import android.content.Context;

import b0.s.c.i;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.device.PreferenceDelegate;

public final class SettingsStore {

    /**
     * Positions 0 to 3 hold junk scan reminder, low battery reminder, temperature unit and app
     * install. The accessors below address them only by these positions.
     */
    public static final KProperty[] properties;

    public static final PreferenceDelegate junkScanRemindPref;
    public static final PreferenceDelegate lowBatteryRemindPref;
    public static final PreferenceDelegate tempUnitPref;
    public static final PreferenceDelegate appInstallPref;

    /**
     * Both names point to one object. It is assigned before any delegate is created.
     */
    public static final SettingsStore instance;
    public static final SettingsStore INSTANCE;

    static {
        MutablePropertyReference1Impl junkScanRemindProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "SETTINGS_JUNK_SCAN_REMIND", "getSETTINGS_JUNK_SCAN_REMIND()I");
        Reflection.mutableProperty1(junkScanRemindProperty);
        MutablePropertyReference1Impl lowBatteryRemindProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "SETTINGS_LOW_BATTERY_REMIND", "getSETTINGS_LOW_BATTERY_REMIND()I");
        Reflection.mutableProperty1(lowBatteryRemindProperty);
        MutablePropertyReference1Impl tempUnitProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "SETTINGS_TEMP_UNIT", "getSETTINGS_TEMP_UNIT()I");
        Reflection.mutableProperty1(tempUnitProperty);
        MutablePropertyReference1Impl appInstallProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsStore.class), "SETTINGS_APP_INSTALL", "getSETTINGS_APP_INSTALL()Z");
        Reflection.mutableProperty1(appInstallProperty);
        properties = new KProperty[]{
                junkScanRemindProperty,
                lowBatteryRemindProperty,
                tempUnitProperty,
                appInstallProperty,
        };

        instance = new SettingsStore();
        INSTANCE = instance;

        // A fresh application context is fetched for each of the four delegates.
        Context context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        // The defaults are 1 for junk scan reminder, 0 for low battery reminder and temperature
        // unit, and true for app install. OptionDialog uses the int defaults as list indices.
        junkScanRemindPref = new PreferenceDelegate<Integer>(
                context,
                "sp_junk_scan_remind",
                1);

        context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        lowBatteryRemindPref = new PreferenceDelegate<Integer>(
                context,
                "sp_low_battery_remind",
                0);

        context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        tempUnitPref = new PreferenceDelegate<Integer>(
                context,
                "sp_temp_unit",
                0);

        context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        appInstallPref = new PreferenceDelegate<Boolean>(
                context,
                "sp_app_install",
                true);
    }

    public static void setJunkScanRemind(int remind) {
        // remind is boxed to Integer. properties[0] is the same reference that getJunkScanRemind
        // reads with.
        junkScanRemindPref.setValue(instance, properties[0], remind);
    }

    public static void setAppInstall(boolean b) {
        appInstallPref.setValue(instance, properties[3], b);
    }

    public static boolean getAppInstall() {
        // The cast unboxes the Boolean returned by the delegate, paired with properties[3] as in
        // setAppInstall.
        return (boolean) appInstallPref.getValue(instance, properties[3]);
    }

    public static int getJunkScanRemind() {
        // Reading through Number and then intValue turns the boxed value into an int.
        return ((Number) junkScanRemindPref.getValue(instance, properties[0])).intValue();
    }

    public static void setLowBatteryRemind(int remind) {
        lowBatteryRemindPref.setValue(instance, properties[1], remind);
    }

    public static int getLowBatteryRemind() {
        return ((Number) lowBatteryRemindPref.getValue(instance, properties[1])).intValue();
    }

    public static void setTempUnit(int unit) {
        // Stores the row index from OptionDialog mode 3, paired with properties[2] as in
        // getTempUnit.
        tempUnitPref.setValue(instance, properties[2], unit);
    }

    public static int getTempUnit() {
        return ((Number) tempUnitPref.getValue(instance, properties[2])).intValue();
    }

}
