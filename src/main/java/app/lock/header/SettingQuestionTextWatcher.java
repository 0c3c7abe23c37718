/*
 * Enables the question screen's bottom_button only while the typed text has content after trimming
 * characters up to space from both ends. The other two callbacks only reject null. Unlike the
 * answer screen's watcher, it never changes visibility or touches an error view.
 */
package app.lock.header;

import absolutely.kotlin.clean.applock.activity.SettingQuestionActivity;
import app.ViewIds;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import b0.s.c.i;

public final class SettingQuestionTextWatcher implements TextWatcher {
    public final SettingQuestionActivity activity;

    public SettingQuestionTextWatcher(SettingQuestionActivity settingQuestionActivity) {
        this.activity = settingQuestionActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            TextView textView = (TextView) this.activity.findViewCached(ViewIds.bottom_button);
            i.a(textView, "bottom_button");
            String text = charSequence.toString();
            // strip characters <= ' ' from both ends before the emptiness check
            int first = 0;
            int last = text.length() - 1;
            boolean firstFound = false;
            // Same two-ended trim: first skips leading chars <= ' ', then last skips trailing
            // ones. For example, " x\t" ends with first 1 and last 1, so "x" enables the button.
            // "" or "   " leave first > last and disable it.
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
        i.a("s");
        throw null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (charSequence == null) {
            i.a("s");
            throw null;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            i.a("s");
            throw null;
        }
    }
}
