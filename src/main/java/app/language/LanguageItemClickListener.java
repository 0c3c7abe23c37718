/*
 * On a list tap, marks the LanguageItem at that position checked, saves its name through the
 * activity's lastLanguagePref and sets currentLanguage. It then calls startMainService and
 * recreate, in that order.
 */
package app.language;

import absolutely.kotlin.clean.language.LanguageActivity;

import android.view.View;
import android.widget.AdapterView;

import b0.s.c.i;

import java.util.List;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final LanguageActivity activity;

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        List<LanguageItem> list = this.activity.languages;
        // A null list or name ends in throw null, so nothing is saved and neither of the closing
        // calls runs.
        if (list == null) {
            i.a();
            throw null;
        }

        LanguageItem item = list.get(position);
        item.checked = true;
        String name = item.name;
        if (name == null) {
            i.a();
            throw null;
        }

        this.activity.lastLanguagePref.setValue(this.activity,
                LanguageActivity.lastLanguageProperties[0],
                name);
        this.activity.currentLanguage = item.name;
        this.activity.startMainService();
        this.activity.recreate();
    }

    public LanguageItemClickListener(LanguageActivity activity) {
        this.activity = activity;
    }
}
