/*
 * Shows a titled single-choice list for one of three settings, chosen by mode, and pre-checks the
 * option that SettingsStore has stored. The stored int doubles as an index into items, so the list
 * must be ordered to match those values. A click saves the tapped position and passes the item to
 * OptionListener only when a listener is set. The dialog dismisses on every click.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import b0.s.c.i;

import app.ViewIds;
import app.ui.tabs.FullWidthDialog;
import app.settings.option.OptionAdapter;
import app.settings.option.OptionItem;

import java.util.List;

public final class OptionDialog extends FullWidthDialog implements AdapterView.OnItemClickListener {

    public interface OptionListener {
        void onItemSelected(OptionItem item);
    }

    /**
     * Picks which setting is shown and saved, following the switch cases. Any other value gives a
     * list with no title set, no item pre-checked, and clicks that save nothing.
     */
    public final int mode;
    public final List<OptionItem> items;
    public final Context context;

    /**
     * Optional. While it is null, a click only dismisses the dialog and does not save the choice.
     */
    public OptionListener listener;

    public OptionDialog(Context context, int mode, List<OptionItem> data) {
        super(context);
        if (context == null) {
            i.a("context");
            throw null;
        }
        if (data == null) {
            i.a("data");
            throw null;
        }
        this.mode = mode;
        this.items = data;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361866);

        switch (mode) {
            case 1: // junk scan reminder
                SettingsStore settings = SettingsStore.instance;
                // The stored value is used as a list index, so a value outside 0..items.size()-1
                // throws IndexOutOfBoundsException. For example, the junk reminder default of 1
                // needs at least two items.
                items.get(settings.getJunkScanRemind()).checked = true;
                TextView tvTitle = (TextView) findViewById(ViewIds.tv_title);
                i.a(tvTitle, "tv_title");
                tvTitle.setText(context.getResources().getString(2131493315));
                break;
            case 2: // low battery reminder
                settings = SettingsStore.instance;
                items.get(settings.getLowBatteryRemind()).checked = true;
                tvTitle = (TextView) findViewById(ViewIds.tv_title);
                i.a(tvTitle, "tv_title");
                tvTitle.setText(context.getResources().getString(2131493260));
                break;
            case 3: // temperature unit
                settings = SettingsStore.instance;
                items.get(settings.getTempUnit()).checked = true;
                tvTitle = (TextView) findViewById(ViewIds.tv_title);
                i.a(tvTitle, "tv_title");
                tvTitle.setText(context.getResources().getString(2131493366));
                break;
        }

        ListView lv = (ListView) findViewById(ViewIds.listview);
        i.a(lv, "listview");
        // The adapter gets the same items list whose checked flag was set above.
        lv.setAdapter(new OptionAdapter(context, items));
        lv = (ListView) findViewById(ViewIds.listview);
        i.a(lv, "listview");
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (listener != null) {
            switch (mode) {
                case 1:
                    // The clicked position is stored as-is, the reverse of the lookup in onCreate.
                    // The next dialog for this mode then pre-checks the same row.
                    SettingsStore.instance.setJunkScanRemind(i);
                    break;
                case 2:
                    SettingsStore.instance.setLowBatteryRemind(i);
                    break;
                case 3:
                    SettingsStore.instance.setTempUnit(i);
                    break;
            }
            // The listener refreshes the row texts of the settings screen.
            listener.onItemSelected(items.get(i));
        }
        // Runs whether or not a listener is set and whatever the mode.
        dismiss();
    }

}
