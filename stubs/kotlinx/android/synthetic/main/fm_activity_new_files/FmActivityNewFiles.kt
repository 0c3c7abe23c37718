// Stand-in for the Kotlin Android Extensions synthetic views of layout fm_activity_new_files (Gradle-only plugin).
package kotlinx.android.synthetic.main.fm_activity_new_files

import absolutely.kotlin.clean.R
import android.app.Activity

/**
 * Every access repeats findViewById; the plugin caches views.
 */
val Activity.indicator: absolutely.kotlin.clean.base.view.ScollerIndicator get() = findViewById(R.id.indicator)
val Activity.pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.pager)
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.btn_delete: android.widget.Button get() = findViewById(R.id.btn_delete)
