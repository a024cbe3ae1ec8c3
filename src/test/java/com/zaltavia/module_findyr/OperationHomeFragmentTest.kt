package com.zaltavia.module_findyr

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.duoyou.task.openapi.DyAdDetailActivity
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.event.CommonEvent
import com.zaltavia.module_ad.appAds
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_findyr.fragment.Constants
import com.zaltavia.module_findyr.fragment.Home2Fragment
import com.zaltavia.utils.sp.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.ads.AdStage
import stub.backend.BackendServer
import stub.backend.HomeRoutes
import java.math.BigDecimal
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class OperationHomeFragmentTest {
    private lateinit var user: HomeRoutes.User
    private val events = ArrayList<Int>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Subscribe
    fun onEvent(event: CommonEvent<*>) {
        events += event.code
    }

    @Before
    fun setUp() {
        BackendServer.start()
        noAds()
        TokenManager.token = "home-" + UUID.randomUUID()
        user = HomeRoutes.user(TokenManager.token)
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!runCatching(what).getOrDefault(false) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(what())
    }

    private fun home(block: (MainActivity) -> Unit) = Robolectric.buildActivity(MainActivity::class.java).setup().use {
        await { it.get().findViewById<TextView>(R.id.tv_balance) != null }
        block(it.get())
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss)
    }

    private fun MainActivity.rows() = findViewById<LinearLayout>(R.id.ll_wait_get)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()
    private fun showing(id: Int, text: String) = dialog().isShowing && dialogText(id) == text
    private fun tap(id: Int) {
        dialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun opened(): Intent? = shadowOf(app).nextStartedActivity
    private fun awaitOpened(cls: Class<*>): Intent {
        var intent: Intent? = null
        await { (intent ?: opened().also { intent = it })?.component?.className == cls.name }
        return intent!!
    }

    @Test
    fun tabShowsTodaysFiguresAndTheWaitingPackets() {
        user.todayProfit = BigDecimal("1.50")
        user.balance = BigDecimal("3.20")
        user.waits.add(HomeRoutes.Wait(1, "1.00", "1", 1))
        user.waits.add(HomeRoutes.Wait(2, "0.50", "2", 7))
        user.waits.add(HomeRoutes.Wait(3, "2.00", "3", 999))
        home { a ->
            await { a.findViewById<TextView>(R.id.tv_balance).text == "+3.20" }
            assertEquals("+1.50", a.findViewById<View>(R.id.ll1).text(R.id.tv_today_amount))
            val rows = a.rows()
            assertEquals(listOf("现金红包", "明日现金红包", "翻倍奖励"), (0..2).map { rows.getChildAt(it).text(R.id.tv_title) })
            assertEquals(listOf("立即领取", "请明日再领", "审核中"), (0..2).map { rows.getChildAt(it).text(R.id.tv_status) })
            assertEquals(listOf("1.00", "0.50", "2.00"), (0..2).map { rows.getChildAt(it).text(R.id.tv_amount) })
            assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById<View>(R.id.view_acquire).visibility)
        }
    }

    @Test
    fun aCashPacketReadyToClaimGoesToTheBalance() {
        user.waits.add(HomeRoutes.Wait(1, "1.00", "1", 3))
        home { a ->
            // the app reports the packet ready; the server answers that it waits to be claimed
            await { a.rows().childCount == 1 && ShadowToast.getTextOfLatestToast() == "您还有现金红包未领取" }
            a.rows().getChildAt(0).performClick()
            await { a.findViewById<TextView>(R.id.tv_balance).text == "+1.00" }
            assertEquals("审核中", a.rows().getChildAt(0).text(R.id.tv_status))
            assertEquals("+1.00", a.findViewById<View>(R.id.ll1).text(R.id.tv_today_amount))
        }
    }

    @Test
    fun claimingTodaysCardAddsItsPacketAndOffersTodaysTask() {
        home { a ->
            await { a.rows().childCount == 0 && a.findViewById<TextView>(R.id.tv_balance).text == "+0" }
            a.findViewById<View>(R.id.svg).performClick()
            await { a.rows().childCount == 1 && dialog().isShowing }
            assertFalse(user.todayCanGetCard)
            assertEquals("现金红包", a.rows().getChildAt(0).text(R.id.tv_title))
            val task = user.tasks[0]!!
            assertEquals(task.title, dialogText(R.id.tv_title))
            // starting it opens the task SDK's screen of its kind
            tap(R.id.tv_start)
            assertEquals(task.task_id, awaitOpened(if (task.kind == 1) ASO_TaskDetailsActivity::class.java
                else CPA_TaskDetailsActivity::class.java).getStringExtra("id"))
            // claimed already: the server refuses a second card, and the search tile posts 6014
            a.findViewById<View>(R.id.ll_search).performClick()
            idle()
            assertEquals(listOf(6014), events)
        }
    }

    @Test
    fun newerPacketThenGuideThenNewerResult() {
        user.status = 1
        home { a ->
            await { showing(R.id.tv_amount, "0.30") }
            tap(R.id.fl_acquire)
            // no ad to show: the packet is given without the video, the guide comes once
            await { a.findViewById<View>(R.id.fl_know) != null }
            a.findViewById<View>(R.id.fl_know).performClick()
            a.findViewById<View>(R.id.fl_know).performClick()
            idle()
            assertEquals(null, a.findViewById<View>(R.id.fl_know))
            assertTrue(showing(R.id.tv_amount1, "0.10") && dialogText(R.id.tv_amount2) == "0.20")
            tap(R.id.iv_close)
            assertEquals(listOf(17001), events)
            assertTrue(SPUtils.getInstance().get("key_yw_guide_show", false) as Boolean)
        }
    }

    @Test
    fun cashPacketLeadsToItsTaskAndTaskCompleteToItsScreen() {
        user.status = 2
        user.waits.add(HomeRoutes.Wait(1, "1.00", "1", 1))
        home { a ->
            await { showing(R.id.tv_amount, "1.00") }
            tap(R.id.fl_acquire)
            await { user.tasks[1] != null && showing(R.id.tv_title, user.tasks[1]!!.title) }
            assertEquals("1.00", dialogText(R.id.tv_amount1))
            assertEquals(2, user.waits[0].status)
        }
        user.status = 4
        home {
            await { showing(R.id.tv_amount, "1.00") }
            tap(R.id.iv_acquire)
            awaitOpened(OperationCashPackageKeepActivity::class.java)
        }
    }

    @Test
    fun tomorrowCashMadeBiggerByAVideo() {
        appAds(AdManager.CONFIG, "1")
        user.waits.add(HomeRoutes.Wait(2, "0.50", "2", 1))
        home { a ->
            await { a.rows().childCount == 1 }
            assertEquals("去变大", a.rows().getChildAt(0).text(R.id.tv_status))
            a.rows().getChildAt(0).performClick()
            idle()
            assertTrue(showing(R.id.tv_amount, "0.50"))
            tap(R.id.fl_big)
            await { dialog().findViewById<View>(AdStage.CLOSE) != null }
            tap(AdStage.CLOSE)
            await { showing(R.id.tv_amount, "1.00") }
            tap(R.id.fl_acquire)
            await { a.rows().getChildAt(0).text(R.id.tv_status) == "请明日再领" }
            assertEquals("1.00", a.rows().getChildAt(0).text(R.id.tv_amount))
        }
    }

    @Test
    fun tomorrowSignMadeBiggerByAVideo() {
        user.waits.add(HomeRoutes.Wait(6, "0.20", "6", 0))
        home { a ->
            await { a.rows().childCount == 1 }
            // the row brings the home tab up (17004), and half a second later its dialog (17005)
            a.rows().getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            assertTrue(showing(R.id.tv_amount, "0.20"))
            tap(R.id.fl_big)
            await { showing(R.id.tv_amount, "0.40") }
            await { a.rows().getChildAt(0).text(R.id.tv_status) == "请明日再领" }
        }
    }

    @Test
    fun doubleCardAndItsResultLeadToTheDoubledTask() {
        user.status = 6
        user.biggerType = 2
        home { a ->
            await { showing(R.id.tv_amount, "0.50") }
            tap(R.id.fl_big)
            assertTrue(showing(R.id.tv_amount, "5.0"))
            tap(R.id.fl_video)
            await { user.cards.size == 1 && showing(R.id.tv_amount, "1.00") }
            tap(R.id.fl_acquire)
            await { user.tasks[3] != null && showing(R.id.tv_title, user.tasks[3]!!.title) }
            assertEquals("1.30", dialogText(R.id.tv_amount1))
            await { a.rows().childCount == 1 && a.rows().getChildAt(0).text(R.id.tv_title) == "翻倍奖励" }
            // the doubled packet opens the middle task screen with its Wait
            a.rows().getChildAt(0).performClick()
            val wait = awaitOpened(OperationMiddleTaskActivity::class.java).getSerializableExtra("obj") as YwCashIndexData.Wait
            assertEquals(user.cards.keys.first(), wait.id)
        }
    }

    @Test
    fun reallyAwardWithTheRemindBoxThenTaskAcquireAward() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        user.status = 101
        home { a ->
            await { showing(R.id.tv_amount, "1.00") }
            assertEquals(View.VISIBLE, dialog().findViewById<View>(R.id.iv_xz).visibility)
            tap(R.id.fl_acquire)
            await { showing(R.id.tv_amount1, "0.30") && dialogText(R.id.tv_amount2) == "0.50" }
            assertEquals("+1.00", a.findViewById<TextView>(R.id.tv_balance).text.toString())
            tap(R.id.tv_confirm)
            assertEquals(listOf(17001), events)
        }
    }

    @Test
    fun doubleCardAwardAndDirectTasksByStatus() {
        user.status = 10
        home {
            await { showing(R.id.tv_amount, "2.00") }
            tap(R.id.fl_acquire)
            awaitOpened(OperationDoublePackageKeepActivity::class.java)
        }
        for (status in listOf(3, 7, 102)) {
            user.status = status
            user.tasks.clear()
            home { await { user.tasks.size == 1 && dialog().isShowing } }
            assertEquals(mapOf(3 to 1, 7 to 3, 102 to 4)[status], user.tasks.keys.first())
        }
    }

    @Test
    fun invitationCodeBindingGivingUpAndTheEmptyCode() {
        user.inviteOpen = true
        home {
            await { dialog().isShowing && dialog().findViewById<View>(R.id.tv_binding) != null }
            tap(R.id.tv_binding)
            assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast())
            tap(R.id.tv_give_up)
            assertEquals("放弃后，您需三天内在个人中心进行绑定", ShadowToast.getTextOfLatestToast())
            assertFalse(user.inviteBound)
        }
        SPUtils.getInstance().put("isFirstIn", true)
        home {
            await { dialog().isShowing && dialog().findViewById<View>(R.id.tv_binding) != null }
            dialog().findViewById<EditText>(R.id.et_invitation_code).setText("ZV1001")
            tap(R.id.tv_binding)
            await { ShadowToast.getTextOfLatestToast() == "邀请码绑定成功" }
            assertFalse(dialog().isShowing)
            assertEquals("ZV1001", user.inviteCode)
        }
    }

    @Test
    fun duoyouTasksWhenNoTaskIsLeft() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
        val pool = ArrayList(HomeRoutes.sdkTasks)
        HomeRoutes.sdkTasks.clear()
        try {
            user.dyTasks[1].attending = 1
            user.status = 3
            home {
                await { dialog().findViewById<RecyclerView>(R.id.recycle)?.adapter?.itemCount == 1 }
                val list = dialog().findViewById<RecyclerView>(R.id.recycle)
                list.measure(0, 0); list.layout(0, 0, 1000, 1000)
                assertEquals("多游任务2", list.getChildAt(0).text(R.id.tv_title))
            }
            user.dyTasks[1].attending = 0
            user.status = 3
            home {
                await { dialog().findViewById<View>(R.id.tv_start) != null && dialogText(R.id.tv_title).startsWith("多游任务") }
                val task = user.dyTasks.first { it.title == dialogText(R.id.tv_title) }
                tap(R.id.tv_start)
                assertEquals("今日奖励", dialogText(R.id.tv_t1))
                tap(R.id.btnStart)
                assertEquals(task.advert_id, awaitOpened(DyAdDetailActivity::class.java).getStringExtra("advert_id"))
            }
        } finally {
            HomeRoutes.sdkTasks.addAll(pool)
        }
    }

    @Test
    fun keepAliveTaskShowsOnItsCard() {
        user.waits.add(HomeRoutes.Wait(1, "1.00", "1", 1))
        user.tasks[0] = HomeRoutes.Task().apply { task_id = "t9"; title = "保活任务"; head_img = ""; amount = "0.30"; kind = 1 }
        home { a ->
            val card = a.findViewById<FrameLayout>(R.id.fl_ing)
            await { card.visibility == View.VISIBLE && a.rows().childCount == 1 }
            assertEquals("保活任务", card.text(R.id.tv_title))
            assertEquals("0.30", card.text(R.id.item_price))
            assertEquals("现金红包", a.rows().getChildAt(0).text(R.id.tv_title))
            card.findViewById<View>(R.id.ll_ing).performClick()
            assertEquals("t9", awaitOpened(ASO_TaskDetailsActivity::class.java).getStringExtra("id"))
        }
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialog() {
        HomeRoutes.latestVersion = 99
        try {
            home { a ->
                await { showing(R.id.tv_title, "发现新版本") }
                assertEquals("V1.99.0", dialogText(R.id.tv_version))
                assertEquals("", a.findViewById<TextView>(R.id.tv_balance).text.toString())
            }
        } finally {
            HomeRoutes.latestVersion = 1
        }
    }

    @Test
    fun eachEntryTileOpensItsRoute() {
        val link = "wlpj://xd/h5?url=" + Constants.Advertisement.OPERATOR_SIGNUP_DETAIL
        user.todayCanGetCard = false
        home { a ->
            await { a.findViewById<TextView>(R.id.tv_balance).text == "+0" }
            fun tile(id: Int) = a.findViewById<View>(id).performClick().also { idle() }
            for (id in listOf(R.id.ll1, R.id.ll2)) {
                tile(id)
                val page = opened()!!
                assertEquals(link, page.data.toString())
                Robolectric.buildActivity(ZqlTaskDetailsActivity::class.java, page).setup().use {
                    assertEquals(Constants.Advertisement.OPERATOR_SIGNUP_DETAIL, shadowOf(it.get().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
                }
            }
            for ((id, screen) in listOf(R.id.ll_invitation to com.zaltavia.module_invitation.InvitationActivity::class.java, R.id.ll_task_rank to ZbMainActivity::class.java,
                    R.id.ll_more_task to OperationMoreTaskActivity::class.java)) {
                tile(id)
                awaitOpened(screen)
            }
            tile(R.id.ll_search)
            findyrAt(a, "搜索")
        }
        home { a ->
            await { a.findViewById<TextView>(R.id.tv_balance).text == "+0" }
            a.findViewById<View>(R.id.ll_game).performClick()
            findyrAt(a, "多游游戏")
        }
    }

    /** 搜索赚 and 游戏赚 without a card: the findyr tab is shown, at its page of this title. */
    private fun findyrAt(a: MainActivity, title: String) {
        await { a.supportFragmentManager.fragments.first { it is Home2Fragment }.isVisible }
        val view = a.supportFragmentManager.fragments.first { it is Home2Fragment }.requireView()
        val pager = view.findViewById<ViewPager>(R.id.viewpager)
        await { pager.currentItem > 0 }
        assertEquals(title, view.findViewById<LinearLayout>(R.id.sc_box).getChildAt(pager.currentItem).text(R.id.tab_tv_one))
    }
}
