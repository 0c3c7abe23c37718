/*
 * Adapter for a list of options, each shown as a name beside a radio button. Rows are inflated
 * once and then recycled. Each bind reads the OptionItem at that position.
 */
package app.settings.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import absolutely.kotlin.clean.R;

import java.util.List;

/**
 * Rows of OptionDialog: the option name and a radio mark on the checked one.
 */
public final class OptionAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is kept by reference, not copied, so the caller's later changes show once the
     * adapter is notified.
     */
    public final List<OptionItem> items;

    public OptionAdapter(Context context, List<OptionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
        // Both the name and the checked mark are set on every bind, true or false, so a recycled
        // row never keeps the mark of the option it showed before.
        OptionItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_option)).setText(item.name);
        ((RadioButton) view.findViewById(R.id.rb_option)).setChecked(item.checked);
        return view;
    }
}
