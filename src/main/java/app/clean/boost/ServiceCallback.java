package app.clean.boost;

import app.battery.stop.view.ExplosionView;

public final class ServiceCallback implements ExplosionView.ExplosionListener {
    public final AppCleanView appCleanView;

    /**
     * The body is empty, so the end of the explosion triggers no action here.
     */
    public void onExplosionEnd() {
    }

    public ServiceCallback(AppCleanView appCleanView) {
        this.appCleanView = appCleanView;
    }
}
