/*
 * RecyclerView adapter for the app-management list, where one AppBean list mixes plain app rows
 * with TypedListItem entries for titles and dividers. getItemViewType turns each entry into a type
 * id, and onCreateViewHolder inflates a layout and holder for that id. onBindViewHolder fills only
 * app rows and title rows. Taps on app rows go to the listener field, which is assigned from
 * outside after construction.
 */
package app.message.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import app.ViewIds;
import app.storage.bean.AppBean;
import app.device.ItemClickListener;
import app.ad.config.SizeFormatter;
import app.core.modules.TypedListItem;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May stay null; taps on app rows are then ignored.
     */
    public ItemClickListener listener;
    public Context context;
    /**
     * The constructor keeps the caller's list reference, so the owner's later changes appear after
     * a notify call.
     */
    public List<AppBean> items;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * typeId is the value getItemViewType returns and onCreateViewHolder compares against. TOP_D,
     * DECORATION and BOTTOM_D each get their own layout but share DividerViewHolder.
     */
    public enum AppViewType {
        TITLE(1),
        APP(2),
        TOP_D(3),
        DECORATION(4),
        BOTTOM_D(5);

        public final int typeId;

        AppViewType(int i) {
            this.typeId = i;
        }
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Divider rows are never filled in onBindViewHolder, so they show their layout unchanged.
     */
    public final class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    public AppListAdapter(Context context, List<AppBean> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemViewType(int i) {
        AppBean appBean = this.items.get(i);
        // A plain AppBean falls back to APP and yields 2, while a TypedListItem whose type is
        // TITLE yields 1.
        return (appBean instanceof TypedListItem ? ((TypedListItem) appBean).type : AppViewType.APP).typeId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        AppBean appBean = this.items.get(i);
        if (holder instanceof AppViewHolder) {
            // The icon is looked up again on every bind and then loaded into the row's image view
            // through Glide.
            Drawable drawable = SizeFormatter.getAppIcon(this.context, appBean.packageName);
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(drawable);
            requestBuilder.into((ImageView) holder.itemView.findViewById(ViewIds.ivAppIcon));
            TextView textView = (TextView) holder.itemView.findViewById(ViewIds.tvAppName);
            textView.setText(appBean.appName);
            ImageView imageView = (ImageView) holder.itemView.findViewById(ViewIds.ivSelected);
            // This is set on every bind, because a recycled holder would otherwise keep the
            // selection state of the row it showed before.
            imageView.setSelected(appBean.locked);
            // The click passes the position i captured at bind time, with 0 and null for the other
            // two arguments.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ItemClickListener itemClickListener = AppListAdapter.this.listener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(i, 0, null);
                    }
                }
            });
        } else if (holder instanceof TitleViewHolder && appBean instanceof TypedListItem) {
            // Title rows show the TypedListItem key as their text. The instanceof check holds for
            // any title row from this list, since only a TypedListItem can produce the TITLE type.
            TextView textView2 = (TextView) holder.itemView.findViewById(ViewIds.tvTitle);
            textView2.setText(((TypedListItem) appBean).key);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == AppViewType.TOP_D.typeId) {
            View view = LayoutInflater.from(this.context).inflate(2131361884, viewGroup, false);
            return new DividerViewHolder(view);
        } else if (i == AppViewType.BOTTOM_D.typeId) {
            View view = LayoutInflater.from(this.context).inflate(2131361883, viewGroup, false);
            return new DividerViewHolder(view);
        } else if (i == AppViewType.DECORATION.typeId) {
            View view = LayoutInflater.from(this.context).inflate(2131361882, viewGroup, false);
            return new DividerViewHolder(view);
        } else if (i == AppViewType.TITLE.typeId) {
            View view = LayoutInflater.from(this.context).inflate(2131361896, viewGroup, false);
            return new TitleViewHolder(view);
        } else {
            // Any id not matched above, including APP, gets an app row, so an enum value without
            // its own branch here renders as an app row.
            View view = LayoutInflater.from(this.context).inflate(2131361877, viewGroup, false);
            return new AppViewHolder(view);
        }
    }
}
