package app.settings;

import absolutely.kotlin.clean.MyApp;

import android.content.Context;

import b0.s.c.i;
import b0.s.c.l;
import b0.s.c.u_2;
import kotlin.reflect.KProperty;

import app.device.PreferenceProperty;

/**
 * Process-wide holder for four settings, each kept under its own preference key with a default
 * value.
 */
public final class SettingsStore {

    public static final KProperty[] properties;

    public static final PreferenceProperty junkScanRemindPref;
    public static final PreferenceProperty lowBatteryRemindPref;
    public static final PreferenceProperty tempUnitPref;
    public static final PreferenceProperty appInstallPref;

    public static final SettingsStore instance;

    static {
        l junkScanRemindProperty = new l(u_2.a(SettingsStore.class), "SETTINGS_JUNK_SCAN_REMIND", "getSETTINGS_JUNK_SCAN_REMIND()I");
        u_2.a.a(junkScanRemindProperty);
        l lowBatteryRemindProperty = new l(u_2.a(SettingsStore.class), "SETTINGS_LOW_BATTERY_REMIND", "getSETTINGS_LOW_BATTERY_REMIND()I");
        u_2.a.a(lowBatteryRemindProperty);
        l tempUnitProperty = new l(u_2.a(SettingsStore.class), "SETTINGS_TEMP_UNIT", "getSETTINGS_TEMP_UNIT()I");
        u_2.a.a(tempUnitProperty);
        l appInstallProperty = new l(u_2.a(SettingsStore.class), "SETTINGS_APP_INSTALL", "getSETTINGS_APP_INSTALL()Z");
        u_2.a.a(appInstallProperty);
        // The accessors index this array by position: 0 junk scan, 1 low battery, 2 temperature
        // unit, 3 app install. Reordering it pairs each preference with the wrong property.
        properties = new KProperty[]{
                junkScanRemindProperty,
                lowBatteryRemindProperty,
                tempUnitProperty,
                appInstallProperty,
        };

        instance = new SettingsStore();

        Object companion = PreferenceProperty.Companion;

        // Static initialisation calls MyApp.Companion.instance(), so the first use of
        // SettingsStore runs that call. If it throws, class initialisation fails and every later
        // use of the class fails too.
        Context context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        // Defaults are junk scan reminder 1, low battery reminder 0 and temperature unit 0.
        // OptionDialog uses these as row indexes, so each must stay inside its option list.
        junkScanRemindPref = new PreferenceProperty<Integer>(
                context,
                "sp_junk_scan_remind",
                1);

        context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        lowBatteryRemindPref = new PreferenceProperty<Integer>(
                context,
                "sp_low_battery_remind",
                0);

        context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        tempUnitPref = new PreferenceProperty<Integer>(
                context,
                "sp_temp_unit",
                0);

        context = MyApp.Companion.instance().getApplicationContext();
        i.a((Object) context, "MyApp.instance().applicationContext");
        appInstallPref = new PreferenceProperty<Boolean>(
                context,
                "sp_app_install",
                true);
    }

    public final void setJunkScanRemind(int remind) {
        junkScanRemindPref.setValue(this, properties[0], remind);
    }

    public final void setAppInstall(boolean b) {
        appInstallPref.setValue(this, properties[3], b);
    }

    public final boolean getAppInstall() {
        return (boolean) appInstallPref.getValue(this, properties[3]);
    }

    public final int getJunkScanRemind() {
        // The stored value is read as a Number and narrowed with intValue, so a long stored under
        // this key would be truncated.
        return ((Number) junkScanRemindPref.getValue(this, properties[0])).intValue();
    }

    public final void setLowBatteryRemind(int remind) {
        lowBatteryRemindPref.setValue(this, properties[1], remind);
    }

    public final int getLowBatteryRemind() {
        return ((Number) lowBatteryRemindPref.getValue(this, properties[1])).intValue();
    }

    public final void setTempUnit(int unit) {
        tempUnitPref.setValue(this, properties[2], unit);
    }

    public final int getTempUnit() {
        return ((Number) tempUnitPref.getValue(this, properties[2])).intValue();
    }

}
