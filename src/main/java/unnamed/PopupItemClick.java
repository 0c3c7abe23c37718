/*
 * Handles a tap on a row of the lock list's popup menu. It dismisses the menu, starts either the
 * pattern keyboard in its reset mode or the question setup screen, then finishes the list
 * activity. The menu is dismissed first, while the activity that owns it is still alive.
 */
package unnamed;

import absolutely.kotlin.clean.applock.activity.KeyboardActivity;
import absolutely.kotlin.clean.applock.activity.LockAppListActivity;
import absolutely.kotlin.clean.applock.activity.SettingQuestionActivity;

import android.content.Intent;
import android.view.View;

import app.lock.menu.ItemPopupMenu;

/**
 * Lock list menu: 0 sets a new pattern, 1 a new security question. Both flows end by opening a
 * fresh lock list, so this one closes.
 */
public final class PopupItemClick implements View.OnClickListener {
    public final int which;
    public final LockAppListActivity activity;
    public final ItemPopupMenu menu;

    public PopupItemClick(int which, LockAppListActivity activity, ItemPopupMenu menu) {
        this.which = which;
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Any value other than 0 goes to the question screen, not just 1.
        if (which == 0) {
            intent = new Intent(activity, KeyboardActivity.class);
            // The keyboard reads this key and value pair to pick its reset mode; the lock list
            // test expects it as the int extra "do" with value 1.
            intent.putExtra(KeyboardActivity.Companion.getDoKeyValue(), KeyboardActivity.Companion.getDoModeValueReset());
        } else {
            intent = new Intent(activity, SettingQuestionActivity.class);
        }
        menu.dismiss();
        activity.startActivity(intent);
        activity.finish();
    }
}
