/*
 * Checks the news tab, reached through startTab(2), against the channels and items served by
 * ModulesRoutes. The first test matches the tab titles to the channels, uses the channel dialog's
 * grid to switch the pager, and checks that the highlighted grid item follows the current page. It
 * also checks that a detach and attach of the fragment does not duplicate tabs. The second test
 * installs a feed ad config and reads the first five list rows: their view types, the title and
 * description text, image visibility, and the ad row's filled container. Waiting uses until from
 * the main test helpers.
 */
package com.zaltavia.module_news

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingScaleTabLayout
import com.zaltavia.core.main.startTab
import com.zaltavia.core.main.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zaltavia.module_ad.manager.FeedAdManager
import com.zaltavia.module_news.adapter.NewsHomeListAdapter
import com.zaltavia.module_news.fragment.NewsHomeFragment
import com.zaltavia.utils.sp.SPUtils
import android.widget.FrameLayout
import android.widget.ImageView
import java.text.SimpleDateFormat
import java.util.Date
import stub.backend.BackendServer
import stub.backend.ModulesRoutes

@RunWith(RobolectricTestRunner::class)
class NewsHomeTest {
    @Before
    fun server() {
        BackendServer.start()
    }

    /**
     * The tab layout's first child is the row holding one TextView per tab.
     */
    private fun titles(tabs: SlidingScaleTabLayout) = (tabs.getChildAt(0) as ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }

    /**
     * A position counts as marked when its item background has the highlight colour #FFE0B2. Every
     * position must have a bound holder, or the !! fails.
     */
    private fun marked(grid: RecyclerView) = (0 until grid.adapter!!.itemCount).filter {
        (grid.findViewHolderForAdapterPosition(it)!!.itemView.background as GradientDrawable).color!!.defaultColor == Color.parseColor("#FFE0B2")
    }

    @Test
    fun newsTabShowsTheServersChannelsAndTheDialogSwitchesChannel() {
        startTab(2).use { controller ->
            val activity = controller.get()
            val tabs = activity.findViewById<SlidingScaleTabLayout>(R.id.tabs)
            val pager = activity.findViewById<ViewPager>(R.id.viewpager)
            until { titles(tabs).isNotEmpty() }
            // The tabs follow the server's channel order, one per channel.
            assertEquals(ModulesRoutes.channels.map { it["name"] }, titles(tabs))

            activity.findViewById<View>(R.id.btnMore).performClick()
            until { activity.findViewById<RecyclerView>(R.id.mRecyclerView)?.childCount ?: 0 > 0 }
            val grid = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
            // When the dialog first opens, only the first channel, the current page, is
            // highlighted.
            assertEquals(listOf(0), marked(grid))
            // Clicking the fourth item moves the pager to page 3 and closes the dialog, which is
            // why the grid is no longer found.
            grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            until { pager.currentItem == 3 }
            assertNull(activity.findViewById(R.id.mRecyclerView))

            activity.findViewById<View>(R.id.btnMore).performClick()
            until { activity.findViewById<RecyclerView>(R.id.mRecyclerView)?.childCount ?: 0 > 0 }
            // Reopened, the dialog highlights the channel of the current page.
            assertEquals(listOf(3), marked(activity.findViewById(R.id.mRecyclerView)))

            // a new view of the fragment gets the channels again: one tab each, not one more set
            val fragments = activity.supportFragmentManager
            val news = fragments.fragments.single { it is NewsHomeFragment }
            // Detach and attach destroy and recreate the fragment's view without recreating the
            // fragment itself.
            fragments.beginTransaction().detach(news).commitNow()
            fragments.beginTransaction().attach(news).commitNow()
            until { titles(news.requireView().findViewById(R.id.tabs)).isNotEmpty() }
            assertEquals(ModulesRoutes.channels.map { it["name"] }, titles(news.requireView().findViewById(R.id.tabs)))
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun newsListShowsTextItemsAndEachKind() {
        // One feed style with a single ad coded news_feed, so the list has a placement for its ad
        // row.
        SPUtils.getInstance().put(FeedAdManager.CONFIG, """{"styles":[{"style_id":"1","ads":[{"ad_id":"1","code":"news_feed"}]}]}""")
        startTab(2).use { controller ->
            val pager = controller.get().findViewById<ViewPager>(R.id.viewpager)
            until { pager.adapter != null }
            // The fragment for page 0 uses the RecyclerView as its root view.
            val list = (pager.adapter as FragmentPagerAdapter).getItem(0).requireView() as RecyclerView
            until { list.childCount >= 5 }
            val news = ModulesRoutes.news["n1"]!!
            val holders = (0 until 5).map { list.findViewHolderForAdapterPosition(it)!! }
            assertEquals(listOf(NewsHomeListAdapter.typeText, NewsHomeListAdapter.typeSingleImage, NewsHomeListAdapter.typeMultiImage,
                NewsHomeListAdapter.typeText, NewsHomeListAdapter.typeAd), holders.map { it.itemViewType })
            for (i in 0..3) {
                val item = news[i]
                val date = SimpleDateFormat("yyyy-MM-dd").format(Date(item["createdAt"] as Long))
                assertEquals(item["title"], holders[i].itemView.findViewById<TextView>(R.id.tv_title).text.toString())
                // The description joins the author, the read count with its suffix, and createdAt
                // formatted as yyyy-MM-dd in the default time zone, separated by two spaces.
                assertEquals("${item["author"]}  ${item["readNum"]}阅  $date", holders[i].itemView.findViewById<TextView>(R.id.tv_describe).text.toString())
            }
            assertEquals(View.VISIBLE, holders[1].itemView.findViewById<ImageView>(R.id.iv_cover).visibility)
            assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE),
                listOf(R.id.iv_image1, R.id.iv_image2, R.id.iv_image3).map { holders[2].itemView.findViewById<ImageView>(it).visibility })
            val ad = holders[4].itemView.findViewById<FrameLayout>(R.id.fl_ad)
            // The ad fills its container after binding, so the test waits for the single child.
            until { ad.childCount == 1 }
            assertTrue((ad.getChildAt(0) as TextView).text.isNotEmpty())
        }
    }
}
