/*
 * Dispatches taps on the detail settings rows by a fixed row number. Some rows open another screen
 * and some open a choice dialog built from string resources. One flips a stored switch and
 * refreshes its icon, and one pins a launcher shortcut. Dialog options are rebuilt on every tap
 * with none marked. The first argument to showSelectionDialog differs per row and is not the row
 * number: 3 for temperature, 1 for junk, 2 for battery.
 */
package unnamed;

import absolutely.kotlin.clean.R;
import absolutely.kotlin.clean.base.utils.ShortcutCreator;
import absolutely.kotlin.clean.boost.shortcut.BoostShortCutActivity;
import absolutely.kotlin.clean.language.LanguageActivity;
import absolutely.kotlin.clean.settings.DetailSettingActivity;

import android.content.Intent;
import android.view.View;

import app.settings.SettingsStore;
import app.settings.option.OptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings rows: 0 language, 1 temperature unit, 2 junk reminder, 3 low-battery reminder, 4 the
 * new-app lock reminder switch, 5 boost shortcut, 6 back. The option lists are in stored-value
 * order, since OptionDialog stores the tapped row's index.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final int which;
    public final DetailSettingActivity activity;

    public SettingClickListener(int which, DetailSettingActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 0:
                // The language screen's result comes back to the settings activity under request
                // code 101.
                activity.startActivityForResult(new Intent(activity, LanguageActivity.class), 101);
                break;
            case 1:
                activity.showSelectionDialog(3, options(2131493025, 2131493024));
                break;
            case 2:
                // Five options in stored-value order: the main test taps index 2 and expects 2 to
                // be stored and the every-five-days label to be shown.
                activity.showSelectionDialog(1, options(2131493044, 2131493368, 2131493049, 2131493351, 2131493276));
                break;
            case 3:
                activity.showSelectionDialog(2, options(2131493252, 2131493251, 2131493250, 2131493276));
                break;
            case 4:
                // Reads and then writes the stored flag, so each tap inverts it; the icon refresh
                // runs after the write so it shows the new value.
                SettingsStore.setAppInstall(!SettingsStore.getAppInstall());
                DetailSettingActivity.refreshAppLockIcon(activity);
                break;
            case 5:
                Intent intent = new Intent(activity, BoostShortCutActivity.class);
                // NEW_TASK together with the launcher category makes the shortcut open the boost
                // screen as its own task entry, kept out of recents, with CLEAR_TOP removing any
                // copies above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // One tap pins exactly one shortcut, as the main test checks through
                // ShortcutManager.
                ShortcutCreator.addShortcut(activity, activity.getString(R.string.MemoryBoost), intent);
                break;
            case 6:
                activity.finish();
                break;
        }
    }

    /**
     * Turns string resource ids into unchecked options in the order given, which is the order the
     * dialog shows and indexes them; passing no ids gives an empty list.
     */
    private List<OptionItem> options(int... names) {
        List<OptionItem> items = new ArrayList<>();
        for (int name : names) {
            items.add(new OptionItem(activity.getString(name), false));
        }
        return items;
    }
}
