/*
 * Keeps the tab indicator in step with the pager. When a page becomes current, it clears the host
 * activity's file selection and refreshes its delete button. Only DocumentActivity and
 * NewFilesActivity hold that state; any other activity gets just the indicator updates.
 */
package com.cleaner.app.files.listener

import absolutely.kotlin.clean.R
import absolutely.kotlin.clean.base.view.ScollerIndicator
import absolutely.kotlin.clean.fileManager.activity.DocumentActivity
import absolutely.kotlin.clean.fileManager.activity.NewFilesActivity
import android.app.Activity
import androidx.viewpager.widget.ViewPager

/**
 * Moves the tab indicator with the pager. A new page starts with nothing selected (the hidden page
 * unchecks its rows), so the activity's selection is dropped too.
 */
class PageChangeListener(val activity: Activity) : ViewPager.SimpleOnPageChangeListener() {
    /**
     * The indicator is looked up on every access rather than cached, so each scroll callback
     * searches the activity's view hierarchy.
     */
    private val indicator get() = activity.findViewById<ScollerIndicator>(R.id.indicator)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        indicator.updateScroll(position, positionOffset)

    override fun onPageSelected(position: Int) {
        indicator.setTextColor(position)
        when (val a = activity) {
            is DocumentActivity -> {
                a.pageIndex = position
                // DocumentActivity tracks both paths and files, so both are emptied before the
                // button updates.
                a.selectedPaths.clear()
                a.selectedFiles.clear()
                a.updateDeleteButton()
            }
            is NewFilesActivity -> {
                a.pageIndex = position
                a.selectedFiles.clear()
                a.updateDeleteButton()
            }
        }
    }
}
