/*
 * Binds a list of AppBean records to item_apps rows in a RecyclerView. Each bind fills the name, a
 * date taken from versionCode, a size (or an uninstalled label), an icon loaded through Glide, and
 * a selected state read from AppSelection.selectedPackages. Taps are passed to the optional
 * ItemClickListener with a code telling the two targets apart: 1 for the selection icon and 0 for
 * the rest of the row. The adapter reads the list it was given directly, so getItemCount and
 * binding always see its current contents.
 */
package app.appmanager.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import absolutely.kotlin.clean.R;

import app.ViewIds;
import app.storage.bean.AppBean;
import app.device.ItemClickListener;
import app.ad.config.SizeFormatter;

import java.util.Date;
import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final ItemClickListener listener;
    /**
     * Kept by reference, not copied, so changes to this list only show on screen after one of the
     * adapter's notify calls.
     */
    public final List<AppBean> items;

    public AppListAdapter(@NonNull List<AppBean> items, @Nullable ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        Context context = appViewHolder.itemView.getContext();

        final AppBean item = items.get(position);

        TextView tvAppName = appViewHolder.itemView.findViewById(ViewIds.tvAppName);
        tvAppName.setText(item.appName);

        TextView tvFirstInstallTime = appViewHolder.itemView.findViewById(ViewIds.tvFirstInstallTime);
        // The value is read as milliseconds since the epoch and printed in the MEDIUM date style
        // with English month names, whatever the device language.
        long timestamp = item.versionCode;
        Date date = new java.util.Date(timestamp);
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, java.util.Locale.ENGLISH);
        String newDate = df.format(date);
        tvFirstInstallTime.setText(newDate);

        // Use the second size value when the first one is not set
        long size = item.dataSize;
        // Example: dataSize 0 and lastUsedTime 2048 give size 2048, which is formatted; if both
        // are 0 or negative, the row shows the uninstalled string instead.
        if (size <= 0) {
            size = item.lastUsedTime;
        }
        if (size > 0) {
            TextView tvSize = appViewHolder.itemView.findViewById(ViewIds.tvSize);
            String formatShortFileSizeSpace = SizeFormatter.formatSize(context, size);
            tvSize.setText(formatShortFileSizeSpace);
        } else {
            TextView tvSize = appViewHolder.itemView.findViewById(ViewIds.tvSize);
            tvSize.setText(context.getText(R.string.uninstalled));
        }

        View view = appViewHolder.itemView;
        ImageView ivAppIcon = view.findViewById(ViewIds.ivAppIcon);
        // The icon is resolved by package name through SizeFormatter.getAppIcon, and the Glide
        // request is tied to the icon view's context.
        Glide.with(ivAppIcon.getContext()).load(
                SizeFormatter.getAppIcon(context, item.packageName)
        ).into((ImageView) appViewHolder.itemView.findViewById(ViewIds.ivAppIcon));

        // Set on every bind because rows are recycled; without it a reused row would keep the
        // previous item's selected state.
        appViewHolder.itemView.findViewById(ViewIds.ivSelected).setSelected(
                AppSelection.selectedPackages.contains(item.packageName)
        );
        // position and item are captured at bind time, so a click reports the values from the last
        // bind of this row.
        appViewHolder.itemView.findViewById(ViewIds.ivSelected).setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is nullable, in which case taps are ignored.
                if (listener != null) {
                    listener.onItemClick(position, 1, item);
                }
            }
        });
        appViewHolder.itemView.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, 0, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds no view references; every bind looks its views up by id.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppViewHolder(@NonNull View mView) {
            super(mView);
        }
    }
}
