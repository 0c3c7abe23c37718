/*
 * Holds a ResultActivity for a ResultDialogCallback implementation in a public final field that
 * only the constructor sets.
 */
package app.guide;

import absolutely.kotlin.clean.result.ResultActivity;

import app.boost.shortcut.ResultDialogCallback;

/**
 * Only keeps the activity reference; no callback method is overridden here.
 */
public final class ShortcutDialogCallback implements ResultDialogCallback {
    public final ResultActivity activity;

    public ShortcutDialogCallback(ResultActivity resultActivity) {
        this.activity = resultActivity;
    }
}
