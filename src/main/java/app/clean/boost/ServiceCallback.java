package app.clean.boost;

import absolutely.kotlin.clean.battery.SaveBatteryActivity;

import app.battery.stop.explosion.ExplosionView;

public final class ServiceCallback implements ExplosionView.ExplosionListener {
    public final AppCleanView appCleanView;

    /**
     * The current app has been stopped: the battery saver moves on to the next one.
     */
    public void onExplosionEnd() {
        ((SaveBatteryActivity) appCleanView.getMContext()).getHandler().sendEmptyMessage(1);
    }

    public ServiceCallback(AppCleanView appCleanView) {
        this.appCleanView = appCleanView;
    }
}
