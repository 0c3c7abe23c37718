package app.message.ui;

import absolutely.kotlin.clean.notification.NotificationBean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import app.ViewIds;
import app.device.ItemClickListener;
import app.ad.config.SizeFormatter;
import app.core.modules.NotificationModel;

/**
 * All rows share one layout. Flags on each NotificationModel choose the icon source and which top
 * and bottom decorations show.
 */
public final class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<NotificationModel> items;
    public ItemClickListener listener;

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public NotificationViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public NotificationListAdapter(Context context, List<NotificationModel> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = list;
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        NotificationBean notificationBean = this.items.get(i).notificationItem;
        // The app icon is looked up even for type 1 rows, where it goes unused.
        Drawable drawable = SizeFormatter.getAppIcon(this.context, notificationBean.getPackageName());
        // Type 1 rows show a fixed drawable resource instead of the posting app's icon.
        if (this.items.get(i).type == 1) {
            View view = holder.itemView;
            ((ImageView) view.findViewById(ViewIds.ivAppIcon)).setImageResource(2131099836);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(drawable);
            View view2 = holder.itemView;
            requestBuilder.into((ImageView) view2.findViewById(ViewIds.ivAppIcon));
        }
        View view3 = holder.itemView;
        TextView textView = (TextView) view3.findViewById(ViewIds.tvTitle);
        textView.setText(notificationBean.getTitle());
        View view4 = holder.itemView;
        TextView textView2 = (TextView) view4.findViewById(ViewIds.tvMsg);
        textView2.setText(notificationBean.getContent());
        View view5 = holder.itemView;
        TextView textView3 = (TextView) view5.findViewById(ViewIds.tvTimes);
        textView3.setText(SizeFormatter.formatTime(notificationBean.getPostTime()));
        // Both branches set visibility explicitly, because a recycled holder keeps whatever the
        // previous row left.
        if (this.items.get(i).top) {
            View view6 = holder.itemView;
            View findViewById = view6.findViewById(ViewIds.viewTop);
            findViewById.setVisibility(View.VISIBLE);
        } else {
            View view7 = holder.itemView;
            View findViewById2 = view7.findViewById(ViewIds.viewTop);
            findViewById2.setVisibility(View.GONE);
        }
        // The bottom block and the separator line are exclusive. Showing the bottom block hides
        // the line, and hiding the block shows it.
        if (this.items.get(i).bottom) {
            View view8 = holder.itemView;
            LinearLayout linearLayout = (LinearLayout) view8.findViewById(ViewIds.viewBottom);
            linearLayout.setVisibility(View.VISIBLE);
            View view9 = holder.itemView;
            ImageView imageView = (ImageView) view9.findViewById(ViewIds.viewLine);
            imageView.setVisibility(View.GONE);
        } else {
            View view10 = holder.itemView;
            LinearLayout linearLayout2 = (LinearLayout) view10.findViewById(ViewIds.viewBottom);
            linearLayout2.setVisibility(View.GONE);
            View view11 = holder.itemView;
            ImageView imageView2 = (ImageView) view11.findViewById(ViewIds.viewLine);
            imageView2.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike AppListAdapter, there is no null check here. The listener must be
                // non-null whenever a row can be clicked.
                NotificationListAdapter.this.listener.onItemClick(i, 0, null);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, since every row inflates the same layout.
        View view = LayoutInflater.from(this.context).inflate(2131361893, viewGroup, false);
        return new NotificationViewHolder(view);
    }
}
