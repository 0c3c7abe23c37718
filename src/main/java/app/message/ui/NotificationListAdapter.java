/*
 * RecyclerView adapter that shows one row per NotificationModel, built from the wrapped
 * NotificationBean: app icon, title, content and formatted post time. Rows of type 1 use a fixed
 * drawable instead of the app icon. The top and bottom flags toggle a top view and a bottom block
 * with its divider line. A tap reports the row position to the listener given to the constructor.
 */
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

public final class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<NotificationModel> items;
    /**
     * Called on every tap with no null check, so it must be non-null before rows are clicked.
     */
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
        // The icon is fetched for every row, type 1 included, though only other types use it.
        Drawable drawable = SizeFormatter.getAppIcon(this.context, notificationBean.getPackageName());
        // Type 1 replaces the app icon with a fixed drawable resource.
        if (this.items.get(i).type == 1) {
            ((ImageView) holder.itemView.findViewById(ViewIds.ivAppIcon)).setImageResource(2131099836);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(drawable);
            requestBuilder.into((ImageView) holder.itemView.findViewById(ViewIds.ivAppIcon));
        }
        TextView textView = (TextView) holder.itemView.findViewById(ViewIds.tvTitle);
        textView.setText(notificationBean.getTitle());
        TextView textView2 = (TextView) holder.itemView.findViewById(ViewIds.tvMsg);
        textView2.setText(notificationBean.getContent());
        TextView textView3 = (TextView) holder.itemView.findViewById(ViewIds.tvTimes);
        // The post time is passed to SizeFormatter.formatTime exactly as read from the bean.
        textView3.setText(SizeFormatter.formatTime(notificationBean.getPostTime()));
        // Both visibilities are set on every bind because holders are recycled. Without the else
        // branch, a reused row could keep showing the top view of an earlier item.
        if (this.items.get(i).top) {
            View viewTop = holder.itemView.findViewById(ViewIds.viewTop);
            viewTop.setVisibility(View.VISIBLE);
        } else {
            View viewTop = holder.itemView.findViewById(ViewIds.viewTop);
            viewTop.setVisibility(View.GONE);
        }
        // The bottom block and the divider line never show together. A bottom row shows the block
        // and hides the line, and any other row shows the line.
        if (this.items.get(i).bottom) {
            LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(ViewIds.viewBottom);
            linearLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) holder.itemView.findViewById(ViewIds.viewLine);
            imageView.setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(ViewIds.viewBottom);
            linearLayout.setVisibility(View.GONE);
            ImageView imageView = (ImageView) holder.itemView.findViewById(ViewIds.viewLine);
            imageView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reports the position captured at bind time, with 0 and null as the other two
                // arguments.
                NotificationListAdapter.this.listener.onItemClick(i, 0, null);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is a single layout for every row, so the view type argument is not used.
        View view = LayoutInflater.from(this.context).inflate(2131361893, viewGroup, false);
        return new NotificationViewHolder(view);
    }
}
