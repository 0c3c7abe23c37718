/*
 * Finishes the keyboard screen. Unless the activity reports appFrom 1, it first opens
 * LockAppListActivity with FROM set to FROM_PATTERN; with appFrom 1 it only finishes.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.KeyboardActivity;
import absolutely.kotlin.clean.applock.activity.LockAppListActivity;

import android.content.Intent;

public final class KeyboardFinishRunnable implements Runnable {
    public final KeyboardActivity activity;

    public KeyboardFinishRunnable(KeyboardActivity keyboardActivity) {
        this.activity = keyboardActivity;
    }

    @Override
    public final void run() {
        int appFrom = this.activity.getAppFrom();
        // The list-opened flag is cleared every time and set again only on the path that opens the
        // list.
        KeyboardActivity.Companion.clearListOpened();
        if (appFrom != 1) {
            Intent intent = new Intent(this.activity, LockAppListActivity.class);
            KeyboardActivity.Companion.setListOpened();
            intent.putExtra("FROM", "FROM_PATTERN");
            this.activity.startActivity(intent);
        }
        // finish runs on both paths, after any startActivity call.
        this.activity.finish();
    }
}
