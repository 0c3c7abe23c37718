/*
 * Backs a RecyclerView list of apps with checkboxes. Items of type 0 show as a group header with a
 * three-state check, type 1 as an app row, and any other type as a hidden empty view. Selection
 * lives in each AppItem's selected flag, while checkState caches the header state worked out by
 * updateCheckState. Row clicks flip one item and header clicks go through ActionClickListener;
 * both redraw the whole list and enable the activity's button only while something is selected.
 * The locked flag hides the check icons and turns every click into a no-op.
 */
package app.tallarix.adapter;

import absolutely.kotlin.clean.R;
import absolutely.kotlin.clean.cpu.TallaRixActivity.CoolerCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.ad.config.SizeFormatter;
import app.tallarix.model.AppItem;
import app.tallarix.model.CheckState;

import b0.s.c.i;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class CpuAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored without copying, so the caller's own changes show up here after
     * the next notify.
     */
    public final List<AppItem> data;
    /**
     * Header check state: 0 means none selected, 1 some, 2 all. It is set by updateCheckState and
     * by the header toggle.
     */
    public CheckState checkState;
    public final Context mContext;
    /**
     * The constructor leaves this null. It must be set before any click that reaches
     * getGroupClickListener.
     */
    public GroupClickListener groupClickListener;
    /**
     * While true, check icons are hidden on bind and every click handler returns without changing
     * the selection.
     */
    public boolean locked;

    public interface GroupClickListener {
    }

    public final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
            if (view == null) {
                i.a("itemView");
                throw null;
            }
        }
    }

    public final class GroupHolder extends RecyclerView.ViewHolder {
        public FrameLayout checkFrame;
        public ImageView checkIcon;
        public View titleLayout;

        public GroupHolder(View view) {
            super(view);
            if (view == null) {
                i.a("itemView");
                throw null;
            }
            View findViewById = view.findViewById(R.id.rl_cpu_title);
            i.a(findViewById, "itemView.findViewById(R.id.rl_cpu_title)");
            this.titleLayout = findViewById;
            View findViewById2 = view.findViewById(R.id.iv_check);
            i.a(findViewById2, "itemView.findViewById(R.id.iv_check)");
            this.checkIcon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.fm_check);
            i.a(findViewById3, "itemView.findViewById(R.id.fm_check)");
            this.checkFrame = (FrameLayout) findViewById3;
        }
    }

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final ImageView iconView;
        public final View itemLayout;
        public final TextView nameView;

        public ItemHolder(View view) {
            super(view);
            if (view == null) {
                i.a("itemView");
                throw null;
            }
            View findViewById = view.findViewById(R.id.rl_cpu_item);
            i.a(findViewById, "itemView.findViewById(R.id.rl_cpu_item)");
            this.itemLayout = findViewById;
            View findViewById2 = view.findViewById(R.id.iv_check);
            i.a(findViewById2, "itemView.findViewById(R.id.iv_check)");
            this.checkIcon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_app_name);
            i.a(findViewById3, "itemView.findViewById(R.id.tv_app_name)");
            this.nameView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.app_img);
            i.a(findViewById4, "itemView.findViewById(R.id.app_img)");
            this.iconView = (ImageView) findViewById4;
        }
    }

    public CpuAppAdapter(Context mContext, List<AppItem> data) {
        if (mContext == null) {
            i.a("mContext");
            throw null;
        } else if (data != null) {
            this.mContext = mContext;
            this.data = data;
            this.checkState = new CheckState();
            // Computes the starting header state from the items' flags. An empty list leaves state
            // at its default of 0.
            updateCheckState();
        } else {
            i.a("data");
            throw null;
        }
    }

    // Returns the listener, failing if it has not been set yet
    public static final GroupClickListener getGroupClickListener(CpuAppAdapter adapter) {
        GroupClickListener listener = adapter.groupClickListener;
        if (listener == null) {
            i.c("groupClickListener");
            throw null;
        }
        return listener;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps AppItem.type to a view type: 0 is the header, 1 is an app row, and any other value
        // gives -1, which onCreateViewHolder turns into a hidden placeholder.
        if (this.data.get(position).type == 0) {
            return 0;
        }
        if (this.data.get(position).type == 1) {
            return 1;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (parent == null) {
            i.a("parent");
            throw null;
        }
        if (viewType == 0) {
            view = LayoutInflater.from(this.mContext).inflate(2131361856, parent, false);
            i.a(view, "LayoutInflater.from(mCon\u2026ler_group, parent, false)");
            return new GroupHolder(view);
        } else if (viewType != 1) {
            view = new View(this.mContext);
            view.setVisibility(View.GONE);
            return new EmptyHolder(view);
        } else {
            view = LayoutInflater.from(this.mContext).inflate(2131361881, parent, false);
            i.a(view, "LayoutInflater.from(mCon\u2026pu_cooler, parent, false)");
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            i.a("holder");
            throw null;
        }
        final AppItem item = this.data.get(position);
        // icon starts as the image the header uses for state 2. Rows switch it to the header's
        // state-0 image when unselected, so rows and header share the same pictures.
        int icon = 2131099909;
        if (viewHolder instanceof GroupHolder) {
            GroupHolder groupHolder = (GroupHolder) viewHolder;
            if (this.locked) {
                groupHolder.checkIcon.setVisibility(View.GONE);
            }
            int state = this.checkState.state;
            // Picks the header image from the cached state. A state outside 0 to 2 leaves the
            // previous image in place.
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        groupHolder.checkIcon.setImageResource(2131099909);
                    }
                } else {
                    groupHolder.checkIcon.setImageResource(2131099910);
                }
            } else {
                groupHolder.checkIcon.setImageResource(2131099911);
            }
            // Fresh listeners are attached on every bind. Action 0 on the check frame switches all
            // items, and action 1 on the title forwards the click to the group listener.
            groupHolder.checkFrame.setOnClickListener(new ActionClickListener(0, this));
            groupHolder.titleLayout.setOnClickListener(new ActionClickListener(1, this));
        } else if (viewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            ImageView imageView = itemHolder.checkIcon;
            if (!item.selected) {
                icon = 2131099911;
            }
            imageView.setImageResource(icon);
            itemHolder.nameView.setText(item.label);
            RequestManager requestManager = Glide.with(this.mContext);
            String pkgName = item.pkgName;
            // A null package name throws instead of binding a row without an icon.
            if (pkgName == null) {
                i.c("pkgName");
                throw null;
            }
            requestManager.load(SizeFormatter.getAppIcon(this.mContext, pkgName)).into(itemHolder.iconView);
            if (this.locked) {
                itemHolder.checkIcon.setVisibility(View.GONE);
            }
            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // locked is read at click time, not bind time, so locking the adapter later
                    // still blocks rows bound earlier.
                    if (!CpuAppAdapter.this.locked) {
                        // Flipping one item and then recomputing checkState keeps the header in
                        // step. For example, 2 of 3 selected gives state 1, and 3 of 3 gives state
                        // 2.
                        item.selected = !item.selected;
                        CpuAppAdapter.this.updateCheckState();
                        CpuAppAdapter.this.notifyDataSetChanged();
                        // Requires a group listener, which is used to reach the activity whose
                        // button stays enabled only while at least one item remains selected.
                        if (CpuAppAdapter.getGroupClickListener(CpuAppAdapter.this) != null) {
                            boolean anySelected = false;
                            Iterator<AppItem> it = CpuAppAdapter.this.data.iterator();
                            while (it.hasNext()) {
                                if (it.next().selected) {
                                    anySelected = true;
                                }
                            }
                            Button button = (Button) ((AppCompatButton) ((CoolerCallback) CpuAppAdapter.getGroupClickListener(CpuAppAdapter.this)).activity.findViewCached(ViewIds.mBtn));
                            i.a((Object) button, "mBtn");
                            button.setEnabled(anySelected);
                        }
                    }
                }
            });
        }
    }

    public final void updateCheckState() {
        List<AppItem> list = this.data;
        // An empty list leaves the previous state unchanged rather than resetting it to 0.
        if (list != null && list.size() > 0) {
            int i = 0;
            for (AppItem next : this.data) {
                if (next.selected) {
                    i++;
                }
            }
            // The count of selected items decides the state: all gives 2, some gives 1, none gives
            // 0. For example, 5 of 5 gives 2 and 2 of 5 gives 1.
            if (i == this.data.size()) {
                this.checkState.state = 2;
            } else if (i != 0) {
                this.checkState.state = 1;
            } else {
                this.checkState.state = 0;
            }
        }
    }

    /**
     * Collects every item's package name in list order, headers included. Any item with a null
     * package name makes the call throw.
     */
    public final List<String> getPackageNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (AppItem appItem : this.data) {
            String pkgName = appItem.pkgName;
            if (pkgName != null) {
                arrayList.add(pkgName);
            } else {
                i.c("pkgName");
                throw null;
            }
        }
        return arrayList;
    }
}
