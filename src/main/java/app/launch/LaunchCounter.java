/*
 * Keeps two launch counters in preferences through PreferenceDelegate, reached through the
 * singleton INSTANCE. The static block fills PROPERTIES first, then builds both delegates with
 * default 0, keyed "launch_number" and "launch_number_new". Each accessor passes this and a fixed
 * PROPERTIES slot to its delegate: index 0 for launchNumber and index 1 for launchNumberNew.
 */
package app.launch;

import absolutely.kotlin.clean.MyApp;

import app.device.PreferenceDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 启动次数计数器
 */
public final class LaunchCounter{

        public static final PreferenceDelegate launchNumberPref;
        public static final PreferenceDelegate launchNumberNewPref;

        public final void incrementLaunchNumber() {
                // Reads the value, adds one and writes it back, so a stored 4 becomes 5. This is
                // the only access to launchNumber in this class; there is no getter for it here.
                int launchNumber = ((Number) launchNumberPref.getValue(this, PROPERTIES[0])).intValue();
                launchNumberPref.setValue(this, PROPERTIES[0], launchNumber + 1);
        }

        public final int getLaunchNumberNew() {
                return ((Number) launchNumberNewPref.getValue(this, PROPERTIES[1])).intValue();
        }

        public final void setLaunchNumberNew(int value) {
                launchNumberNewPref.setValue(this, PROPERTIES[1], value);
        }

        static {
                // PROPERTIES must be filled before any accessor runs, since every accessor indexes
                // into it.
                KProperty[] properties = new KProperty[2];
                MutablePropertyReference1Impl launchNumberProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LaunchCounter.class), "launchNumber", "getLaunchNumber()I");
                Reflection.mutableProperty1(launchNumberProperty);
                properties[0] = launchNumberProperty;
                MutablePropertyReference1Impl launchNumberNewProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(LaunchCounter.class), "launchNumberNew", "getLaunchNumberNew()I");
                Reflection.mutableProperty1(launchNumberNewProperty);
                properties[1] = launchNumberNewProperty;
                PROPERTIES = properties;

                // Both preferences are built when the class first loads, so
                // MyApp.Companion.instance() must be usable at that point.
                INSTANCE = new LaunchCounter();
                launchNumberPref = new PreferenceDelegate(MyApp.Companion.instance(), "launch_number", 0);
                launchNumberNewPref = new PreferenceDelegate(MyApp.Companion.instance(), "launch_number_new", 0);
        }

        public static final KProperty[] PROPERTIES;

        public static final LaunchCounter INSTANCE;
}
