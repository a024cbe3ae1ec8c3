/*
 * Robolectric tests of the video tab, run against the stub backend that is started before each
 * test. Two tests open the app on tab 3 and the third adds the video fragment directly. Each test
 * then polls with until while loading finishes, and checks the category tabs, the classify popup,
 * the reload on reselect and the back button against the categories and videos that ModulesRoutes
 * serves. The titles and openPopup helpers read the tab row and the popup grid that the asserts
 * compare.
 */
package com.zaltavia.module_video

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.core.main.MainActivity
import com.zaltavia.core.main.startTab
import com.zaltavia.core.main.until
import com.zaltavia.module_video.fragment.VideoMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import stub.backend.ModulesRoutes

@RunWith(RobolectricTestRunner::class)
class VideoMainTest {
    @Before
    fun server() {
        BackendServer.start()
    }

    /**
     * Reads the titles from the layout's first child, which holds one TextView per tab. An empty
     * list means the categories have not arrived yet, so callers poll on it.
     */
    private fun titles(tabs: SlidingScaleTabLayout) = (tabs.getChildAt(0) as ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }

    /** Opens the classify popup and returns its grid once laid out. */
    private fun openPopup(root: View): RecyclerView {
        root.findViewById<View>(R.id.btn_classify).performClick()
        // The popup is outside the fragment's view tree, so its grid is taken from the latest
        // PopupWindow that the shadow application recorded.
        val grid = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        // findViewHolderForAdapterPosition returns null until the grid has laid out its children,
        // so the helper waits for that first.
        until { grid.childCount > 0 }
        return grid
    }

    @Test
    fun videoTabShowsTheServersCategoriesAndThePopupSwitchesThem() {
        startTab(3).use { controller ->
            val root = controller.get().supportFragmentManager.fragments.single { it is VideoMainFragment }.requireView()
            val tabs = root.findViewById<SlidingScaleTabLayout>(R.id.tabs)
            until { titles(tabs).isNotEmpty() }
            assertEquals(ModulesRoutes.categories.map { it["name"] }, titles(tabs))
            assertEquals(View.GONE, root.findViewById<View>(R.id.btnBack).visibility)

            var grid = openPopup(root)
            // Picking position 2 should move the pager to page 2 and dismiss the popup.
            grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            until { root.findViewById<ViewPager>(R.id.viewpager).currentItem == 2 }
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
            // In the reopened grid only position 2 should carry the selected background colour, so
            // exactly one index passes the filter.
            grid = openPopup(root)
            assertEquals(listOf(2), (0 until grid.adapter!!.itemCount).filter {
                (grid.findViewHolderForAdapterPosition(it)!!.itemView.background as GradientDrawable).color!!.defaultColor == Color.parseColor("#FF5722")
            })

            // a new view loads the categories again: one tab each, not one more set
            val fragments = controller.get().supportFragmentManager
            val video = fragments.fragments.single { it is VideoMainFragment }
            // Detach and then attach destroy and recreate the fragment's view while keeping the
            // same fragment instance, so the same instance loads the categories again.
            fragments.beginTransaction().detach(video).commitNow()
            fragments.beginTransaction().attach(video).commitNow()
            // The test waits for at least as many titles as there are categories and then compares
            // the whole list. A doubled list therefore fails instead of passing early.
            until { titles(video.requireView().findViewById(R.id.tabs)).size >= ModulesRoutes.categories.size }
            assertEquals(ModulesRoutes.categories.map { it["name"] }, titles(video.requireView().findViewById(R.id.tabs)))
        }
    }

    @Test
    fun reselectingTheVideoTabReloadsTheCategoryShown() {
        startTab(3).use { controller ->
            val pager = controller.get().supportFragmentManager.fragments.single { it is VideoMainFragment }.requireView().findViewById<ViewPager>(R.id.viewpager)
            until { pager.adapter != null }
            // Page 1 is the page whose first row is read. The videos edited below are the list
            // stored under key v2.
            pager.currentItem = 1
            // instantiateItem returns the page fragment that already exists. While the list is
            // empty, the null text becomes the string "null", so the poll keeps waiting instead of
            // throwing.
            fun first() = ((pager.adapter!!.instantiateItem(pager, 1) as Fragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .getChildAt(0) as? ViewGroup)?.findViewById<TextView>(R.id.tv_title)?.text.toString()
            until { first() == "美食视频 1" }
            val videos = ModulesRoutes.videos["v2"]!!
            // An entry inserted at index 0 becomes the first row only after the list reloads.
            videos.add(0, mapOf("id" to "v2-new", "title" to "美食视频 新", "cover" to "", "author" to "", "playNum" to 0))
            try {
                // Child 3 of the bottom bar is the video tab, which is already selected, so this
                // click is a reselect.
                controller.get().findViewById<View>(com.zaltavia.core.main.R.id.bottom_bar).let { (it as ViewGroup).getChildAt(3).performClick() }
                until { first() == "美食视频 新" }
            } finally {
                // Restores the shared list even if the wait fails, so other tests see the original
                // videos.
                videos.removeAt(0)
            }
        }
    }

    @Test
    fun backButtonShowsWhenAskedAndLeavesTheScreen() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // newInstance(true) asks for the back button. The tab's own instance in the first test
            // keeps it GONE.
            val fragment = VideoMainFragment.newInstance(true)
            activity.supportFragmentManager.beginTransaction().add(com.zaltavia.core.main.R.id.fl_container, fragment).commitNow()
            val back = fragment.requireView().findViewById<View>(R.id.btnBack)
            assertEquals(View.VISIBLE, back.visibility)
            back.performClick()
            // Back finishes the hosting activity.
            assertTrue(activity.isFinishing)
        }
    }
}
