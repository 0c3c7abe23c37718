// Stand-in for the Kotlin Android Extensions synthetic views of layout home_activity (Gradle-only plugin).
package kotlinx.android.synthetic.main.home_activity

import absolutely.kotlin.clean.R
import android.app.Activity
import android.widget.ImageView
import android.widget.ListView

/**
 * Uncached findViewById, unlike the plugin's per-activity cache.
 */
val Activity.view_back: ImageView get() = findViewById(R.id.view_back)
val Activity.lv_list: ListView get() = findViewById(R.id.lv_list)
