/*
 * Drives the findyr tab of MainActivity against the stub backend, with a new random user token per
 * test. This keeps server-side coins, balance and done steps apart between tests. findyr opens the
 * tab, waits for the five-entry tab strip, and hands the home view and its pager to each test;
 * await polls with 20 ms of looper time per round. The tests read the header, the newbie groups
 * and their fold state, the crowdsourcing list and filter, the video step's countdown and the
 * notice animation. They follow taps into the activities those taps start through opened().
 */
package com.zaltavia.module_findyr

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.zaltavia.core.main.MainActivity
import com.zaltavia.core.main.view.FreedomBottomLinearLayout
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.http.TokenManager
import com.leo.android.videoplayer.core.VideoPlayerView
import com.zaltavia.module_findyr.bridgt.ZqlWebContrl
import com.zaltavia.module_findyr.data.Step
import com.zaltavia.module_findyr.fragment.CrowdsourcingTaskFragment
import com.zaltavia.module_findyr.fragment.Home2Fragment
import com.zaltavia.module_findyr.fragment.HomeTaskFragment
import com.zaltavia.module_withdraw.WithdrawActivity
import com.zaltavia.view.webview.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import stub.backend.FindyrRoutes
import stub.backend.HomeRoutes
import stub.backend.TaskRoutes
import stub.backend.doAsoTask
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigDecimal
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class FindyrTabTest {
    private lateinit var user: String

    @Before
    fun setUp() {
        BackendServer.start()
        user = "findyr-" + UUID.randomUUID()
        TokenManager.token = user
    }

    /**
     * Advances the main looper's clock by 20 ms, so delayed posts and animations move too, not
     * only work that is already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // runCatching counts a throwing check, such as a view not created yet, as false while
        // waiting. The final assertTrue calls the check unguarded, so a timeout fails with that
        // exception or with false.
        while (!runCatching(what).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(what())
    }

    /**
     * Pops the next recorded intent from the application. Each call consumes one, so tests read it
     * right after the tap that started the activity.
     */
    private fun opened(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The findyr tab (bottom-bar entry 1) once the server's home is shown. */
    private fun findyr(block: (View, ViewPager) -> Unit) = Robolectric.buildActivity(MainActivity::class.java).setup().use { c ->
        val err = System.err
        // Captures stderr while the tab is opened so the output can be searched; the finally block
        // restores it even if the click throws.
        val printed = ByteArrayOutputStream().also { System.setErr(PrintStream(it, true)) }
        try {
            c.get().findViewById<FreedomBottomLinearLayout>(R.id.bottom_bar).getChildAt(1).performClick()
            idle()
        } finally {
            System.setErr(err)
        }
        // the tab starts the Moku SDK with the app's settings: no MokuException is printed
        assertFalse(printed.toString(), printed.toString().contains("MokuException"))
        val home = c.get().supportFragmentManager.fragments.first { it is Home2Fragment }
        // Five strip entries mean the server's home data has arrived and been applied.
        await { home.requireView().findViewById<LinearLayout>(R.id.sc_box).childCount == 5 }
        block(home.requireView(), home.requireView().findViewById(R.id.viewpager))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun LinearLayout.tabs() = (0 until childCount).map { (getChildAt(it) as LinearLayout).getChildAt(1) as TextView }
    /**
     * instantiateItem returns the pager's existing fragment for page 0, the newbie task page.
     */
    private fun newbie(pager: ViewPager) = (pager.adapter!!.instantiateItem(pager, 0) as HomeTaskFragment).requireView()
    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so the !! fails
     * for off-screen positions. The h2000dp tests use a tall screen to keep their rows laid out.
     */
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun tabShowsTheUserTheTaskTabsAndTheNewbieGroups() {
        // Sets this user's server state before the tab loads: 120 coins, a balance of 3.50, and
        // steps s3 and s4 done.
        TaskRoutes.coins[user] = 120
        HomeRoutes.user(user).balance = BigDecimal("3.50")
        FindyrRoutes.done[user] = setOf("s3", "s4")
        findyr { view, pager ->
            await { view.text(R.id.tv_coins) == "120" }
            assertEquals("3.50", view.text(R.id.tv_balance))
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.box_notice).visibility)
            assertEquals(FindyrRoutes.hornMsg, view.text(R.id.tv_notice))
            val strip = view.findViewById<LinearLayout>(R.id.sc_box)
            assertEquals(listOf("新手", "众包", "搜索", "试玩", "多游游戏"), strip.tabs().map { it.text.toString() })
            // Only the first two strip entries carry tags.
            assertEquals(listOf("新手必做", "任务多"), (0..1).map { strip.getChildAt(it).text(R.id.tab_tag) })
            assertEquals(View.VISIBLE, (strip.getChildAt(0) as LinearLayout).getChildAt(2).visibility)
            val grid = view.findViewById<RecyclerView>(R.id.mTitleRecylerview)
            assertEquals(2, grid.adapter!!.itemCount)
            assertEquals(5, pager.adapter!!.count)

            // the newbie page: group 2's steps are all done
            val page = newbie(pager)
            assertEquals(listOf("新手第一步", "新手第二步", "新手第三步"), listOf(R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3).map { page.text(it) })
            // Steps s3 and s4 done turn the second label into 已提现 and its title grey (#A7A7A7),
            // while groups one and three still show their amounts.
            assertEquals(listOf("提现￥0.30", "已提现", "提现￥1.00"), listOf(R.id.tv_title_1_withdraw, R.id.tv_title_2_withdraw, R.id.tv_title_3_withdraw).map { page.text(it) })
            assertEquals(Color.parseColor("#A7A7A7"), page.findViewById<TextView>(R.id.tv_title_2).currentTextColor)
            // Only the first group's list starts expanded.
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.mRecylerview1, R.id.mRecylerview2).map { page.findViewById<View>(it).visibility })
            assertEquals("看视频", (page.findViewById<RecyclerView>(R.id.mRecylerview1).getChildAt(0)).text(R.id.tv_title))

            // the header's withdraw and, on the crowdsourcing tab only, the audit page of the user
            view.findViewById<View>(R.id.btn_withdraw).performClick()
            assertEquals(WithdrawActivity::class.java.name, opened()!!.component!!.className)
            val audit = view.findViewById<View>(R.id.btnAudit)
            // The audit button is hidden on the newbie tab and appears once strip entry 1 is
            // clicked.
            assertEquals(View.GONE, audit.visibility)
            strip.getChildAt(1).performClick()
            assertEquals(View.VISIBLE, audit.visibility)
            audit.performClick()
            val zql = opened()!!
            assertEquals(ZqlTaskDetailsActivity::class.java.name, zql.component!!.className)
            assertTrue(ConfigManager.zql_saleId.isNotEmpty())
            // The url carries the configured saleId and the user id as pid, followed by a sign
            // parameter. An empty saleId would still match the prefix, which is why it is checked
            // non-empty first.
            assertTrue(zql.getStringExtra("url")!!.startsWith("https://www.yapinweb.xyz/task/api/mytodo?saleId=${ConfigManager.zql_saleId}&pid=${TokenManager.getUseID()}&sign="))
            // the page loads in the app's web view; it calls the app through the bridge it holds
            Robolectric.buildActivity(ZqlTaskDetailsActivity::class.java, zql).setup().use { page ->
                val web = shadowOf(page.get().findViewById<X5WebView>(R.id.webView))
                assertEquals(zql.getStringExtra("url"), web.lastLoadedUrl)
                val bridge = web.getJavascriptInterface("ZqlWebContrl") as ZqlWebContrl
                // getMessage appends to its argument ("hi " gives "hi world !"), getToken returns
                // the token set in setUp, and getAppId returns the configured variant.
                assertEquals(listOf("hi world !", user, TokenManager.getUseID().toString(), "yw"), listOf(bridge.getMessage("hi "), bridge.getToken(), bridge.getUserId(), bridge.getAppId()))
                // Calling finish on the bridge closes the activity that hosts it.
                bridge.finish()
                assertTrue(page.get().isFinishing)
            }
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun groupsFoldAndUnfoldAndEachKindOfTaskOpensItsPlace() {
        findyr { _, pager ->
            val page = newbie(pager)
            val list1 = page.findViewById<RecyclerView>(R.id.mRecylerview1)
            val arrow = page.findViewById<ImageView>(R.id.img_title_tag)
            // The first click folds the group: the list hides and the arrow becomes
            // findyr_icon_sjt. The second click unfolds it and sets findyr_icon_sjt_up.
            page.findViewById<View>(R.id.box_1_title).performClick()
            assertEquals(View.GONE, list1.visibility)
            assertEquals(R.mipmap.findyr_icon_sjt, shadowOf(arrow.drawable).createdFromResId)
            page.findViewById<View>(R.id.box_1_title).performClick()
            assertEquals(View.VISIBLE, list1.visibility)
            assertEquals(R.mipmap.findyr_icon_sjt_up, shadowOf(arrow.drawable).createdFromResId)
            // Idling before the taps lets the re-shown list lay out its rows.
            idle()

            // 28: the video task screen with its step; 27: the QQ group; 22, 25, 26, 23: the tabs
            list1.tap(0)
            val video = opened()!!
            assertEquals(NewsTaskVideoActivity::class.java.name, video.component!!.className)
            assertEquals("看视频", (video.getSerializableExtra("obj") as Step).title)
            val list2 = page.findViewById<RecyclerView>(R.id.mRecylerview2)
            list2.tap(1)
            // The QQ group entry starts a mqqopensdkapi deep link rather than an activity
            // component.
            assertTrue(opened()!!.data.toString().startsWith("mqqopensdkapi://bizAgent/qm/qr"))
            list1.tap(1)
            // Tab-kind entries only switch the pager: list1 row 1 goes to page 1, list2 row 0 to
            // page 2, and list3 rows 0 and 1 to pages 3 and 4.
            assertEquals(1, pager.currentItem)
            list2.tap(0)
            assertEquals(2, pager.currentItem)
            val list3 = page.findViewById<RecyclerView>(R.id.mRecylerview3)
            list3.tap(0)
            assertEquals(3, pager.currentItem)
            list3.tap(1)
            assertEquals(4, pager.currentItem)
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun videoStepPlaysToItsEndAndItsRewardTextClosesTheScreen() {
        // The step intent is kept outside findyr, so the video activity is built after use has
        // closed MainActivity.
        var step: Intent? = null
        findyr { _, pager ->
            newbie(pager).findViewById<RecyclerView>(R.id.mRecylerview1).tap(0)
            step = opened()
        }
        Robolectric.buildActivity(NewsTaskVideoActivity::class.java, step).setup().use { c ->
            val player = c.get().findViewById<VideoPlayerView>(R.id.video_player)
            fun shown() = listOf(R.id.tv_progress, R.id.tv_second).map { c.get().window.decorView.text(it) }
            // The countdown starts at 15 s and the progress at 0%.
            assertEquals(listOf("进度0%", "15s"), shown())
            // After 6 s the progress has two digits with a non-zero first digit, which means
            // between 10% and 99%.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            assertTrue(shown()[0].matches(Regex("进度[1-9][0-9]%")))
            // Clicking the progress before the end leaves the screen open.
            c.get().findViewById<View>(R.id.tv_progress).performClick()
            assertFalse(c.get().isFinishing)
            // Another 10 s, 16 s in all, runs past the 15 s length. The text becomes the reward
            // line, the counter shows 1s, playback stops and the countdown button hides.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(listOf("领取收益0.10元，去完成下一步", "1s"), shown())
            assertFalse(player.isPlaying)
            assertEquals(View.GONE, c.get().findViewById<View>(R.id.btn_count_down).visibility)
            // Once the reward text shows, clicking it finishes the activity.
            c.get().findViewById<View>(R.id.tv_progress).performClick()
            assertTrue(c.get().isFinishing)
        }
    }

    @Test
    fun crowdsourcingTabListsTheTasksAndItsFilterNarrowsThem() {
        findyr { view, pager ->
            view.findViewById<LinearLayout>(R.id.sc_box).getChildAt(1).performClick()
            val tab = (pager.adapter!!.instantiateItem(pager, 1) as CrowdsourcingTaskFragment).requireView()
            val list = tab.findViewById<RecyclerView>(R.id.rv_tasks)
            fun titles() = (0 until list.childCount).map { list.getChildAt(it).text(R.id.tv_title) }
            // The unfiltered list holds six tasks.
            await { list.adapter!!.itemCount == 6 }
            tab.findViewById<View>(R.id.btn_filter).performClick()
            idle()
            val channels = view.rootView.findViewById<RecyclerView>(R.id.mRecyclerView)
            // Channel rows 0 and 2 are chosen, with an idle between the taps so the first
            // selection is applied. Confirming should narrow the list to three tasks.
            channels.tap(0)
            idle()
            channels.tap(2)
            view.rootView.findViewById<View>(R.id.btnConfirm).performClick()
            await { list.adapter!!.itemCount == 3 }
            idle()
            // Titles come from laid-out children, so the idle after the count check lets the rows
            // rebind before they are read.
            assertEquals(listOf("下载小说App并阅读5分钟", "关注公众号", "下载游戏并试玩"), titles())

            // the grid's 众包任务 screen lists them all
            view.findViewById<RecyclerView>(R.id.mTitleRecylerview).tap(0)
            // Grid entry 0 opens CrowdsourcingTaskActivity, which is expected to load the same six
            // tasks.
            Robolectric.buildActivity(CrowdsourcingTaskActivity::class.java, opened()).setup().use { c ->
                await { c.get().findViewById<RecyclerView>(R.id.rv_tasks).adapter!!.itemCount == 6 }
            }
        }
    }

    @Test
    fun newbieTabReloadsItsGroupsWhenShownAgain() {
        findyr { _, pager ->
            val page = newbie(pager)
            assertEquals("提现￥0.30", page.text(R.id.tv_title_1_withdraw))
            // The server now reports s1 and s2 done. The page picks this up only after it is left
            // and shown again.
            FindyrRoutes.done[user] = setOf("s1", "s2")
            pager.currentItem = 1
            idle()
            pager.currentItem = 0
            // Returning to page 0 reloads the groups: group one then reads 已提现 and its list folds.
            await { page.text(R.id.tv_title_1_withdraw) == "已提现" }
            assertEquals(View.GONE, page.findViewById<View>(R.id.mRecylerview1).visibility)
        }
    }

    @Test
    fun coinsEarnedOnTheMoreTasksScreenShowOnTheTab() {
        // The iv8 click on the more-tasks screen earns 100 coins on the server for this user
        // before the tab is opened.
        openRoute<OperationMoreTaskActivity>("/moduleCoreFindyr/OperationMoreTaskActivity").get().findViewById<View>(R.id.iv8).performClick()
        await { TaskRoutes.coins[user] == 100 }
        findyr { view, _ -> await { view.text(R.id.tv_coins) == "100" } }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun aNewbieStepShowsDoneOnceTheUserDidIt() {
        // a search task: the task SDK's ASO task, done and approved
        doAsoTask(Intent(RuntimeEnvironment.getApplication(), ASO_TaskDetailsActivity::class.java).putExtra("id", "1001"))
        findyr { _, pager ->
            val steps = newbie(pager).findViewById<RecyclerView>(R.id.mRecylerview2)
            // The first row of the second group is the search task, and its done mark appears once
            // the server's status has arrived.
            await { steps.getChildAt(0).findViewById<View>(R.id.tv_done).visibility == View.VISIBLE }
            // joining the QQ group reaches no server: not done
            assertEquals(View.GONE, steps.getChildAt(1).findViewById<View>(R.id.tv_done).visibility)
        }
    }

    @Test
    fun noticeDropsInOverAndOverUntilTheScreenCloses() {
        findyr { view, _ ->
            val notice = view.findViewById<View>(R.id.mContainer)
            // 2600 ms of looper time is enough for the notice's drop-in to have started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
            assertEquals(View.VISIBLE, notice.visibility)
            assertTrue(notice.animation.hasStarted())
        }
        // the screen is gone: no restart of the drop-in may touch its views
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }
}
