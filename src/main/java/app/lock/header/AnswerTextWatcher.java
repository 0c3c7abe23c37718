/*
 * Drives the save button of the answer screen from the typed text. Any edit makes tv_save visible.
 * Each change hides the activity's error view and enables tv_save only when the text holds
 * something besides whitespace or control characters.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.AnswerActivity;
import app.ViewIds;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import b0.s.c.i;

public final class AnswerTextWatcher implements TextWatcher {
    public final AnswerActivity activity;

    public AnswerTextWatcher(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only rejects null; no other work happens after a change.
        if (editable == null) {
            i.a("s");
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (charSequence != null) {
            // Runs before every change, so the button becomes visible on the first keystroke;
            // nothing in this watcher hides it again.
            TextView textView = (TextView) this.activity.findCachedView(ViewIds.tv_save);
            i.a(textView, "tv_save");
            textView.setVisibility(View.VISIBLE);
            return;
        }
        i.a("s");
        throw null;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Hides the error view as soon as the user types. If errorView is null,
        // the method throws.
        if (charSequence != null) {
            View errorView = this.activity.errorView;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                TextView textView = (TextView) this.activity.findCachedView(ViewIds.tv_save);
                i.a(textView, "tv_save");
                String text = charSequence.toString();
                // strip characters <= ' ' from both ends before the emptiness check
                int first = 0;
                int last = text.length() - 1;
                boolean firstFound = false;
                // Moves first forward past chars <= ' ', then moves last back. For example, "  ab
                // " ends with first 2 and last 3, leaving "ab". All-blank text ends with first >
                // last, an empty subsequence and a disabled button.
                while (first <= last) {
                    boolean blank = text.charAt(!firstFound ? first : last) <= ' ';
                    if (!firstFound) {
                        if (!blank) {
                            firstFound = true;
                        } else {
                            first++;
                        }
                    } else {
                        if (!blank) {
                            break;
                        }
                        last--;
                    }
                }
                textView.setEnabled(!TextUtils.isEmpty(text.subSequence(first, last + 1).toString()));
                return;
            }
            i.a();
            throw null;
        }
        i.a("s");
        throw null;
    }
}
