// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_document (Gradle-only plugin).
package kotlinx.android.synthetic.main.activity_document

import absolutely.kotlin.clean.R
import android.app.Activity

/**
 * Every access runs findViewById anew, unlike the plugin's per-activity view cache.
 */
val Activity.indicator: absolutely.kotlin.clean.base.view.ScollerIndicator get() = findViewById(R.id.indicator)
val Activity.pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.pager)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.tv_sort_default: android.view.View get() = findViewById(R.id.tv_sort_default)
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.btn_delete: android.widget.Button get() = findViewById(R.id.btn_delete)
