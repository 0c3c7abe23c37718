/*
 * Handles clicks on CpuAppAdapter's group header. Action 0 switches every item between all
 * selected and none selected, and action 1 forwards a title click to the group listener. Both
 * actions do nothing while the adapter is locked, and for either one the owner must be a
 * CpuAppAdapter.
 */
package app.tallarix.adapter;

import absolutely.kotlin.clean.cpu.TallaRixActivity.CoolerCallback;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import app.ViewIds;
import app.tallarix.model.AppItem;

import b0.s.c.i;

import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public ActionClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action == 0) {
            CpuAppAdapter adapter = (CpuAppAdapter) this.owner;
            if (!adapter.locked) {
                boolean anySelected = false;
                // Toggle between all selected and none selected
                if (adapter.checkState.state == 2) {
                    Iterator<AppItem> it = adapter.data.iterator();
                    while (it.hasNext()) {
                        it.next().selected = false;
                    }
                    adapter.checkState.state = 0;
                } else {
                    Iterator<AppItem> it = adapter.data.iterator();
                    while (it.hasNext()) {
                        it.next().selected = true;
                    }
                    adapter.checkState.state = 2;
                }
                adapter.notifyDataSetChanged();
                // After the switch, the activity's button is enabled only if some item ends up
                // selected. With an empty list it stays disabled even after "select all".
                if (CpuAppAdapter.getGroupClickListener(adapter) != null) {
                    Iterator<AppItem> it = adapter.data.iterator();
                    while (it.hasNext()) {
                        if (it.next().selected) {
                            anySelected = true;
                        }
                    }
                    // The group listener is cast to CoolerCallback to reach its activity, where
                    // the button is looked up by ViewIds.mBtn.
                    Button button = (AppCompatButton) ((CoolerCallback) CpuAppAdapter.getGroupClickListener(adapter)).activity.findViewCached(ViewIds.mBtn);
                    i.a((Object) button, "mBtn");
                    button.setEnabled(anySelected);
                }
            }
        } else if (action == 1) {
            CpuAppAdapter adapter = (CpuAppAdapter) this.owner;
            if (!adapter.locked) {
                CpuAppAdapter.GroupClickListener groupClickListener = ((CpuAppAdapter) this.owner).groupClickListener;
                if (groupClickListener != null) {
                    ((CoolerCallback) groupClickListener).onGroupClick();
                } else {
                    i.c("groupClickListener");
                    throw null;
                }
            }
        } else {
            // Any action code other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
