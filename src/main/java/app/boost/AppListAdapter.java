/*
 * Shows a list of apps in a RecyclerView, one row per AppInfo with its name and icon.
 * onCreateViewHolder inflates the row layout and wraps it in an AppViewHolder, which finds the
 * name and icon views once. onBindViewHolder then fills those views for the item at the given
 * position. The adapter reads the list passed to its constructor directly, so getItemCount and
 * binding reflect whatever that list holds when RecyclerView asks.
 */
package app.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ad.config.SizeFormatter;
import app.battery.stop.AppInfo;

import b0.s.c.i;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<AppInfo> items;
    public final Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            i.a("holder");
            throw null;
        } else {
            // The item is fetched before the type check, so an out-of-range position fails even
            // for a holder that is not an AppViewHolder; such holders are left unbound.
            AppInfo data = this.items.get(position);
            if (holder instanceof AppListAdapter.AppViewHolder) {
                AppListAdapter.AppViewHolder viewHolder = (AppListAdapter.AppViewHolder) holder;
                viewHolder.nameView.setText(data.getAppName());
                // The icon is resolved from the package name, and Glide loads it into the row's
                // image view.
                Glide.with(this.context)
                        .load(SizeFormatter.getAppIcon(this.context, data.getPackageName()))
                        .into(viewHolder.iconView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            i.a("parent");
            throw null;
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row takes its layout parameters from it.
        View view = LayoutInflater.from(this.context).inflate(2131361894, parent, false);
        i.a(view, "view");
        return new AppViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public AppListAdapter(Context mContext, List<AppInfo> data) {
        super();
        if (mContext == null) {
            i.a("mContext");
            throw null;
        }

        if (data == null) {
            i.a("data");
            throw null;
        }

        this.context = mContext;
        this.items = data;
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final ImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                i.a("itemView");
                throw null;
            }
            // Both lookups happen once per holder, so rebinding a recycled row only sets text and
            // image.
            View view = itemView.findViewById(2131165674);
            i.a(view, "itemView.findViewById(R.id.tv_app_name)");
            this.nameView = (TextView) view;
            view = itemView.findViewById(2131165260);
            i.a(view, "itemView.findViewById(R.id.app_img)");
            this.iconView = (ImageView) view;
        }
    }
}
