package app.battery.stop;

import absolutely.kotlin.clean.battery.SaveBatteryActivity;

import app.clean.boost.AppCleanView;

/** Lets the cleaning overlay reach the battery saver screen. */
public final class ActivityHolder implements AppCleanView.AppCleanListener {
    public final SaveBatteryActivity activity;

    public ActivityHolder(SaveBatteryActivity activity) {
        this.activity = activity;
    }
}
