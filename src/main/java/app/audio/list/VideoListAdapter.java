/*
 * Fills list rows for MediaFileBean items with the name, the formatted size, the path, a cropped
 * Glide preview and a check box, and hands taps on the row or the box to MediaItemClickListener.
 * The constructor and every callback check their arguments first and end by throwing on null
 * before any field or view is used. The current bean is wrapped in a Ref.ObjectRef, which both
 * listeners also receive, so they work on the same bean as that bind.
 */
package app.audio.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.bean.MediaFileBean;
import app.ad.config.SizeFormatter;
import app.file.list.FileItemListener;

import b0.s.c.i;
import kotlin.jvm.internal.Ref;

import java.util.List;

import unnamed.MediaItemClickListener;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 包含文件大小、路径的适配器
 */
public final class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * These fields are public and not final, so other code may replace them; getItemCount and each
     * bind read whatever list is held at that moment.
     */
    public Context context;
    public List<MediaFileBean> fileList;
    public FileItemListener itemListener;

    /**
     * All three arguments are required; each null check ends in throw null, so a null never
     * reaches the fields.
     */
    public VideoListAdapter(Context context, List<MediaFileBean> fileList, FileItemListener itemListener) {
        if (context == null) {
            i.a("context");
            throw null;
        }
        if (fileList == null) {
            i.a("fileList");
            throw null;
        }
        if (itemListener == null) {
            i.a("itemListener");
            throw null;
        }
        this.context = context;
        this.fileList = fileList;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // The size is read from the list passed in, so changes to that list show only after the
        // adapter is notified.
        return this.fileList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            // RecyclerView adds the row to the parent itself, so inflate must not attach it here
            // or the view would already have a parent.
            View itemView = LayoutInflater.from(this.context).inflate(2131361878, parent, false);
            i.a(itemView, "LayoutInflater.from(cont\u2026_audio_list,parent,false)");
            return new ItemHolder(itemView);
        }
        i.a("parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast comes before the null check. A null holder passes the cast and is then
        // rejected, while a holder of another class fails with ClassCastException.
        ItemHolder holder = (ItemHolder) holder1;
        if (holder == null) {
            i.a("holder");
            throw null;
        }
        //动态生成kotlin使用ref
        Ref.ObjectRef ref = new Ref.ObjectRef();
        // The wrapper lets the same bean reference be given to both listeners created at the end
        // of this bind.
        ref.element = this.fileList.get(position);

        holder.name.setText(((MediaFileBean) ref.element).fileName);
        // The text comes from SizeFormatter.format. For example, 1,572,864 bytes shows as
        // "1.50MB".
        holder.fileSize.setText(SizeFormatter.Companion.format(this.context, ((MediaFileBean) ref.element).size));

        // The fingerprint is shown as the path text and is also the url for the icon below.
        holder.filePath.setText(((MediaFileBean) ref.element).fingerprint);

        // Both states are set because recycled holders keep the checkbox state of the row they
        // showed before.
        if (((MediaFileBean) ref.element).checked) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        ImageView imageView = holder.icon;
        String url = ((MediaFileBean) ref.element).fingerprint;
        // A null fingerprint is rejected here, so a throw stops the bind before either listener is
        // set.
        if (imageView == null) {
            i.a("imageView");
            throw null;
        } else if (url == null) {
            i.a("url");
            throw null;
        } else if (context != null) {
            // The scale type is set before the request so the loaded image is cropped to fill the
            // icon.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide.with(context) gives the request manager tied to this context. The defaults
            // applied on the next line are picked up by the drawable request built after them.
            RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            // frame(1000L) selects the frame at 1000 microseconds when the url points to a video,
            // which gives a still preview. The same resource is used as placeholder and as error
            // image.
            requestManager.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().frame(1000L).centerCrop().placeholder(2131099924).error(2131099924));
            RequestBuilder<android.graphics.drawable.Drawable> imageRequest = requestManager.asDrawable();
            imageRequest.load(url);
            // load only sets the model; the request starts when into binds it to the view, which
            // also cancels any request still pending on the recycled view.
            imageRequest.into(imageView);
        } else {
            i.a("context");
            throw null;
        }

        // Both listeners are given the position of this bind; setOnClickListener replaces the
        // listener from any earlier bind of this holder.
        holder.itemView.setOnClickListener(new MediaItemClickListener(0, position, this, ref));
        holder.checkBox.setOnClickListener(new MediaItemClickListener(1, position, this, ref));
    }

    /**
     * Holds the row views so each bind reuses them instead of looking them up again.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * ItemHolder is a non-static inner class, so each holder also keeps a reference to its
         * adapter. These fields are set only in the constructor.
         */
        public ImageView icon;
        public TextView name;
        public TextView filePath;
        public TextView fileSize;
        public CheckBox checkBox;

        public ItemHolder(View itemView) {
            super(itemView);
            // Java requires the super call to come first, so this null check runs only after
            // itemView has already reached the superclass constructor.
            if (itemView != null) {
                // Each cast expects the view with that id in the row layout to be of that type; a
                // different view type fails with ClassCastException.
                View iconView = itemView.findViewById(2131165428);
                i.a(iconView, "itemView.findViewById(R.id.iv_icon)");
                this.icon = (ImageView) iconView;
                View nameView = itemView.findViewById(2131165705);
                i.a(nameView, "itemView.findViewById(R.id.tv_name)");
                this.name = (TextView) nameView;
                View filePathView = itemView.findViewById(2131165694);
                i.a(filePathView, "itemView.findViewById(R.id.tv_file_path)");
                this.filePath = (TextView) filePathView;
                View fileSizeView = itemView.findViewById(2131165695);
                i.a(fileSizeView, "itemView.findViewById(R.id.tv_file_size)");
                this.fileSize = (TextView) fileSizeView;
                View checkBoxView = itemView.findViewById(2131165301);
                i.a(checkBoxView, "itemView.findViewById(R.id.cb_choose)");
                this.checkBox = (CheckBox) checkBoxView;
                return;
            }
            i.a("itemView");
            throw null;
        }
    }
}
