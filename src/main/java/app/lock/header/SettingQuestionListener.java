/*
 * Ties a SettingQuestionActivity to KeyboardLayoutHelper.Listener. It stores the activity and
 * overrides no listener methods.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.SettingQuestionActivity;
import app.device.KeyboardLayoutHelper;

public final class SettingQuestionListener implements KeyboardLayoutHelper.Listener {
    public final SettingQuestionActivity activity;

    public SettingQuestionListener(SettingQuestionActivity settingQuestionActivity) {
        this.activity = settingQuestionActivity;
    }
}
