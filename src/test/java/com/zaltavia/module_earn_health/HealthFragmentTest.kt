/*
 * Checks that the health screen selects the tab index it is given. Started through startTab(4), it
 * lands on its first tab. A fragment obtained from the router's FragmentProvider with index 2 then
 * shows tab, pager page and title for that index together.
 */
package com.zaltavia.module_earn_health

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.zaltavia.core.main.startTab
import com.zaltavia.frame.common.provider.FragmentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HealthFragmentTest {
    /**
     * Returns the selected tab position, the pager's current page and the selected tab's title, so
     * one comparison checks that tab strip and pager agree.
     */
    private fun shown(tab: TabLayout, pager: ViewPager) = Triple(tab.selectedTabPosition, pager.currentItem, tab.getTabAt(tab.selectedTabPosition)!!.text.toString())

    @Test
    fun healthTabOpensOnTheTabItIsGiven() {
        startTab(4).use { controller ->
            val activity = controller.get()
            val tab = activity.findViewById<TabLayout>(R.id.tab)
            assertEquals(listOf("每天喝水", "吃饭补贴", "每日运动"), (0 until tab.tabCount).map { tab.getTabAt(it)!!.text.toString() })
            assertEquals(Triple(0, 0, "每天喝水"), shown(tab, activity.findViewById(R.id.view_pager)))

            val fragment = (ARouter.getInstance().build("/moduleGameEarnHealth/EarnHealthFragment").navigation() as FragmentProvider).getFragment(2)
            // commitNow followed by idling makes the fragment's view exist and lets its posted
            // selection run before requireView is read.
            activity.supportFragmentManager.beginTransaction().replace(com.zaltavia.core.main.R.id.fl_container, fragment).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Triple(2, 2, "每日运动"), shown(fragment.requireView().findViewById(R.id.tab), fragment.requireView().findViewById(R.id.view_pager)))
        }
    }
}
