/*
 * Restyles a tab's title when it is selected or unselected by replacing its text with one span
 * over the whole title.
 */
package com.zaltavia.module_earn_health.fragment

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

/** Shows the selected tab's title in bold. */
class TabSelectListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = style(tab, Typeface.BOLD)

    override fun onTabUnselected(tab: TabLayout.Tab) = style(tab, Typeface.NORMAL)

    /**
     * Reselecting leaves the bold that the earlier selection set.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun style(tab: TabLayout.Tab, style: Int) {
        // toString drops any earlier span, so the new style replaces the old one instead of
        // stacking on it.
        tab.text = SpannableString(tab.text.toString()).apply { setSpan(StyleSpan(style), 0, length, 0) }
    }
}
