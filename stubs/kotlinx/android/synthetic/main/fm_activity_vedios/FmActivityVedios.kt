// Stand-in for the Kotlin Android Extensions synthetic views of layout fm_activity_vedios (Gradle-only plugin).
package kotlinx.android.synthetic.main.fm_activity_vedios

import absolutely.kotlin.clean.R
import android.app.Activity

/**
 * Each access calls findViewById again; the plugin's synthetic properties keep a view cache per
 * activity.
 */
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.rv_iamge_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_iamge_list)
val Activity.cb_choose: android.view.View get() = findViewById(R.id.cb_choose)
val Activity.tv_select_number: android.widget.TextView get() = findViewById(R.id.tv_select_number)
val Activity.tv_select_size: android.widget.TextView get() = findViewById(R.id.tv_select_size)
val Activity.btn_delete: android.widget.Button get() = findViewById(R.id.btn_delete)
val Activity.ll_no_file: android.widget.LinearLayout get() = findViewById(R.id.ll_no_file)
val Activity.ll_header: android.view.View get() = findViewById(R.id.ll_header)
val Activity.ll_btn_delete: android.view.View get() = findViewById(R.id.ll_btn_delete)
