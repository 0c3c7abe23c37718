/*
 * Holds the SettingQuestionActivity it was built with as a QuestionSpiner.ItemClickListener; this
 * class overrides no method of that interface.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.SettingQuestionActivity;
import absolutely.kotlin.clean.applock.view.QuestionSpiner;

public final class QuestionSpinnerListener implements QuestionSpiner.ItemClickListener {
    public final SettingQuestionActivity activity;

    public QuestionSpinnerListener(SettingQuestionActivity settingQuestionActivity) {
        this.activity = settingQuestionActivity;
    }
}
