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
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_findyr.data.Step
import com.zaltavia.module_findyr.fragment.Home2Fragment
import com.zaltavia.module_findyr.fragment.HomeTaskFragment
import com.zaltavia.module_withdraw.WithdrawActivity
import org.junit.Assert.assertEquals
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!runCatching(what).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(what())
    }

    private fun opened(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The findyr tab (bottom-bar entry 1) once the server's home is shown. */
    private fun findyr(block: (View, ViewPager) -> Unit) = Robolectric.buildActivity(MainActivity::class.java).setup().use { c ->
        c.get().findViewById<FreedomBottomLinearLayout>(R.id.bottom_bar).getChildAt(1).performClick()
        idle()
        val home = c.get().supportFragmentManager.fragments.first { it is Home2Fragment }
        await { home.requireView().findViewById<LinearLayout>(R.id.sc_box).childCount == 5 }
        block(home.requireView(), home.requireView().findViewById(R.id.viewpager))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun LinearLayout.tabs() = (0 until childCount).map { (getChildAt(it) as LinearLayout).getChildAt(1) as TextView }
    private fun newbie(pager: ViewPager) = (pager.adapter!!.instantiateItem(pager, 0) as HomeTaskFragment).requireView()
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun tabShowsTheUserTheTaskTabsAndTheNewbieGroups() {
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
            assertEquals(listOf("新手必做", "任务多"), (0..1).map { strip.getChildAt(it).text(R.id.tab_tag) })
            assertEquals(View.VISIBLE, (strip.getChildAt(0) as LinearLayout).getChildAt(2).visibility)
            val grid = view.findViewById<RecyclerView>(R.id.mTitleRecylerview)
            assertEquals(2, grid.adapter!!.itemCount)
            assertEquals(5, pager.adapter!!.count)

            // the newbie page: group 2's steps are all done
            val page = newbie(pager)
            assertEquals(listOf("新手第一步", "新手第二步", "新手第三步"), listOf(R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3).map { page.text(it) })
            assertEquals(listOf("提现￥0.30", "已提现", "提现￥1.00"), listOf(R.id.tv_title_1_withdraw, R.id.tv_title_2_withdraw, R.id.tv_title_3_withdraw).map { page.text(it) })
            assertEquals(Color.parseColor("#A7A7A7"), page.findViewById<TextView>(R.id.tv_title_2).currentTextColor)
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.mRecylerview1, R.id.mRecylerview2).map { page.findViewById<View>(it).visibility })
            assertEquals("看视频", (page.findViewById<RecyclerView>(R.id.mRecylerview1).getChildAt(0)).text(R.id.tv_title))

            // the header's withdraw and, on the crowdsourcing tab only, the audit page of the user
            view.findViewById<View>(R.id.btn_withdraw).performClick()
            assertEquals(WithdrawActivity::class.java.name, opened()!!.component!!.className)
            val audit = view.findViewById<View>(R.id.btnAudit)
            assertEquals(View.GONE, audit.visibility)
            strip.getChildAt(1).performClick()
            assertEquals(View.VISIBLE, audit.visibility)
            audit.performClick()
            val zql = opened()!!
            assertEquals(ZqlTaskDetailsActivity::class.java.name, zql.component!!.className)
            assertTrue(zql.getStringExtra("url")!!.startsWith("https://www.yapinweb.xyz/task/api/mytodo?saleId=&pid=${TokenManager.getUseID()}&sign="))
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun groupsFoldAndUnfoldAndEachKindOfTaskOpensItsPlace() {
        findyr { _, pager ->
            val page = newbie(pager)
            val list1 = page.findViewById<RecyclerView>(R.id.mRecylerview1)
            val arrow = page.findViewById<ImageView>(R.id.img_title_tag)
            page.findViewById<View>(R.id.box_1_title).performClick()
            assertEquals(View.GONE, list1.visibility)
            assertEquals(R.mipmap.findyr_icon_sjt, shadowOf(arrow.drawable).createdFromResId)
            page.findViewById<View>(R.id.box_1_title).performClick()
            assertEquals(View.VISIBLE, list1.visibility)
            assertEquals(R.mipmap.findyr_icon_sjt_up, shadowOf(arrow.drawable).createdFromResId)
            idle()

            // 28: the video task screen with its step; 27: the QQ group; 22, 25, 26, 23: the tabs
            list1.tap(0)
            val video = opened()!!
            assertEquals(NewsTaskVideoActivity::class.java.name, video.component!!.className)
            assertEquals("看视频", (video.getSerializableExtra("obj") as Step).title)
            val list2 = page.findViewById<RecyclerView>(R.id.mRecylerview2)
            list2.tap(1)
            assertTrue(opened()!!.data.toString().startsWith("mqqopensdkapi://bizAgent/qm/qr"))
            list1.tap(1)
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
    fun newbieTabReloadsItsGroupsWhenShownAgain() {
        findyr { _, pager ->
            val page = newbie(pager)
            assertEquals("提现￥0.30", page.text(R.id.tv_title_1_withdraw))
            FindyrRoutes.done[user] = setOf("s1", "s2")
            pager.currentItem = 1
            idle()
            pager.currentItem = 0
            await { page.text(R.id.tv_title_1_withdraw) == "已提现" }
            assertEquals(View.GONE, page.findViewById<View>(R.id.mRecylerview1).visibility)
        }
    }

    @Test
    fun coinsEarnedOnTheMoreTasksScreenShowOnTheTab() {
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
            await { steps.getChildAt(0).findViewById<View>(R.id.tv_done).visibility == View.VISIBLE }
            // joining the QQ group reaches no server: not done
            assertEquals(View.GONE, steps.getChildAt(1).findViewById<View>(R.id.tv_done).visibility)
        }
    }

    @Test
    fun noticeDropsInOverAndOverUntilTheScreenCloses() {
        findyr { view, _ ->
            val notice = view.findViewById<View>(R.id.mContainer)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
            assertEquals(View.VISIBLE, notice.visibility)
            assertTrue(notice.animation.hasStarted())
        }
        // the screen is gone: no restart of the drop-in may touch its views
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }
}
