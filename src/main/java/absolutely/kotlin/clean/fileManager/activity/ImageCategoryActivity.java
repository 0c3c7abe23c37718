/*
 * Shows image categories in a two-column grid and opens ImagesActivity for the tapped one, passing
 * the category's fileName as a path extra. onCreate wires the back button and builds the adapter
 * once over the categories list. Each onResume clears that list, refills it from
 * SizeFormatter.loadCategories, switches between the empty-state layout and the grid, and notifies
 * the adapter. categories is only cleared and refilled, never reassigned, so the list given to the
 * adapter's constructor stays the one being updated; setupRecyclerView must run before onResume so
 * that adapter is set.
 */
package absolutely.kotlin.clean.fileManager.activity;

import absolutely.kotlin.clean.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.config.SizeFormatter;
import app.file.list.FileItemListener;
import app.file.list.adapter.ImageCategoryAdapter;
import app.storage.bean.ImageCategoryBean;
import app.storage.bean.MediaFileBean;
import app.ui.base.BaseActivity;

import kotlin.NotImplementedError;
import b0.s.c.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImageCategoryActivity extends BaseActivity implements View.OnClickListener {
    public HashMap _$_findViewCache;
    /**
     * Assigned in setupRecyclerView; onResume and setupRecyclerView end in a throw if it is still
     * null when read.
     */
    public ImageCategoryAdapter adapter;
    /**
     * The list handed to the adapter; it is cleared and refilled on each onResume and never
     * reassigned.
     */
    public ArrayList<ImageCategoryBean> categories = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361832);
        setupRecyclerView();
    }

    public void onResume() {
        super.onResume();
        // Clearing first stops categories from gaining duplicate entries across repeated resumes.
        this.categories.clear();
        // The result is a LinkedHashMap, so iterating entrySet keeps its insertion order, and the
        // grid shows the categories in that order.
        LinkedHashMap<String, ArrayList<MediaFileBean>> categoryMap = SizeFormatter.loadCategories(this);
        for (Map.Entry<String, ArrayList<MediaFileBean>> entry : categoryMap.entrySet()) {
            // Each map key becomes the bean's name and its list becomes the bean's files; an entry
            // with a null list ends in a throw and is never added.
            ImageCategoryBean imageCategoryBean = new ImageCategoryBean(entry.getKey());
            List filesList = entry.getValue();
            if (filesList != null) {
                imageCategoryBean.files = filesList;
                this.categories.add(imageCategoryBean);
            } else {
                i.a("<set-?>");
                throw null;
            }
        }
        // Emptiness is judged from the map, not from categories. Zero entries shows the
        // placeholder and hides the grid; any other count does the reverse, so both views are
        // reset on every resume.
        if (categoryMap.size() == 0) {
            LinearLayout ll_no_file = (LinearLayout) _$_findCachedViewById(R.id.ll_no_file);
            i.a(ll_no_file, "ll_no_file");
            ll_no_file.setVisibility(View.VISIBLE);
            RecyclerView rv_iamge_list = (RecyclerView) _$_findCachedViewById(R.id.rv_iamge_list);
            i.a(rv_iamge_list, "rv_iamge_list");
            rv_iamge_list.setVisibility(View.GONE);
        } else {
            LinearLayout ll_no_file = (LinearLayout) _$_findCachedViewById(R.id.ll_no_file);
            i.a(ll_no_file, "ll_no_file");
            ll_no_file.setVisibility(View.GONE);
            RecyclerView rv_iamge_list = (RecyclerView) _$_findCachedViewById(R.id.rv_iamge_list);
            i.a(rv_iamge_list, "rv_iamge_list");
            rv_iamge_list.setVisibility(View.VISIBLE);
        }
        // Redraws from the refilled list. onCreate runs setupRecyclerView before the first
        // onResume, so the null branch is reached only if that order is broken.
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        } else {
            i.c("adapter");
            throw null;
        }
    }

    public final void setupRecyclerView() {
        _$_findCachedViewById(R.id.iv_back).setOnClickListener(this);
        // On a click, the listener casts the item to ImageCategoryBean and starts ImagesActivity
        // with that bean's fileName under the iamge_category_path extra.
        this.adapter = new ImageCategoryAdapter(this, this.categories, new FileItemListener() {
            @Override
            public void onItemClick(int position, int type, Object o) {
                if (o == null) {
                    i.a("o");
                    throw null;
                }
                Intent intent = new Intent(ImageCategoryActivity.this, ImagesActivity.class);
                intent.putExtra("iamge_category_path", ((ImageCategoryBean) o).fileName);
                ImageCategoryActivity.this.startActivity(intent);
            }

            @Override
            public void onItemSelected(int position, int type, Object o) {
                if (o != null) {
                    throw new NotImplementedError("An operation is not implemented: " + "not implemented");
                }
                i.a("o");
                throw null;
            }
        });
        RecyclerView rv_iamge_list = (RecyclerView) _$_findCachedViewById(R.id.rv_iamge_list);
        i.a(rv_iamge_list, "rv_iamge_list");
        // Two columns per row, so, for example, five categories fill three rows.
        rv_iamge_list.setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerView rv_iamge_list2 = (RecyclerView) _$_findCachedViewById(R.id.rv_iamge_list);
        i.a(rv_iamge_list2, "rv_iamge_list");
        ImageCategoryAdapter imageCategoryAdapter = this.adapter;
        if (imageCategoryAdapter != null) {
            rv_iamge_list2.setAdapter(imageCategoryAdapter);
        } else {
            i.c("adapter");
            throw null;
        }
    }

    /**
     * Returns a cached View per id and calls findViewById only on a miss; an id whose lookup gave
     * null is looked up again on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void onClick(View view) {
        if (view == null) {
            i.a();
            throw null;
        } else if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
