// Stand-in for the Kotlin Android Extensions synthetic views of layout main_viewpager_2 (Gradle-only plugin).
package kotlinx.android.synthetic.main.main_viewpager_2.view

import absolutely.kotlin.clean.R
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

val View.vp_main: ViewPager get() = findViewById(R.id.vp_main)
val View.clTab: ConstraintLayout get() = findViewById(R.id.clTab)
