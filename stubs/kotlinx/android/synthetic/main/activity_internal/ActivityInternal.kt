// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_internal (Gradle-only plugin).
package kotlinx.android.synthetic.main.activity_internal

import absolutely.kotlin.clean.R
import android.app.Activity

/**
 * Each access repeats findViewById, while the plugin caches views per activity.
 */
val Activity.fp_file_path_tab: absolutely.kotlin.clean.fileManager.view.FilePathTab get() = findViewById(R.id.fp_file_path_tab)
val Activity.rv_file_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_file_list)
val Activity.ll_no_file: android.widget.LinearLayout get() = findViewById(R.id.ll_no_file)
val Activity.ll_btn_delete: android.view.View get() = findViewById(R.id.ll_btn_delete)
val Activity.btn_delete: android.widget.Button get() = findViewById(R.id.btn_delete)
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
