/*
 * Runnable that starts the rocket launch on the shortcut boost activity through
 * BoostShortCutActivity.startRocketLaunch.
 */
package app.boost.shortcut;

import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity;

public final class ShortcutStartTask implements Runnable{
    public final BoostShortCutActivity activity;

    @Override
    public final void run() {
        BoostShortCutActivity.startRocketLaunch(this.activity);
    }

    public ShortcutStartTask(BoostShortCutActivity activity) {
        this.activity = activity;
    }
}
