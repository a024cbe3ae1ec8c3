/*
 * Drives the home tab of MainActivity end to end against the BackendServer started in setUp. Each
 * test seeds a fresh user in HomeRoutes, builds the activity with home(), then taps rows, dialogs
 * and tiles and waits for the results. Dialogs are read through ShadowDialog's latest dialog and
 * started screens through the application shadow's intent queue. Tests pop those intents with
 * awaitOpened and build the SDK, middle or double-card screens from them themselves. reloaded and
 * back tie a step to the home fragment's next cash index, which tells a test that the home has
 * redrawn. setUp and tearDown reset the shared static state: the token, the dialog singletons and
 * HomeRoutes.sdkTasks.
 */
package com.zaltavia.module_findyr

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.duoyou.task.openapi.DyAdDetailActivity
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.event.CommonEvent
import com.zaltavia.module_ad.appAds
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_findyr.fragment.Constants
import com.zaltavia.module_findyr.fragment.Home2Fragment
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.module_findyr.fragment.OperationHomeFragment
import com.zaltavia.view.dialog.OperationGetTaskIngDialog1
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.ads.AdStage
import stub.backend.BackendServer
import stub.backend.HomeRoutes
import stub.backend.doAsoTask
import stub.backend.reviewsDue
import java.math.BigDecimal
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class OperationHomeFragmentTest {
    /**
     * This is the server-side record for the test's token. Tests change it before home() to shape
     * what the home loads, and read it afterwards (inviteCode, tasks, cards) to see what the app's
     * requests did.
     */
    private lateinit var user: HomeRoutes.User
    private val events = ArrayList<Int>()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Adds the code of every CommonEvent posted while this instance is registered on the default
     * bus.
     */
    @Subscribe
    fun onEvent(event: CommonEvent<*>) {
        events += event.code
    }

    @Before
    fun setUp() {
        BackendServer.start()
        noAds()
        // HomeRoutes.user is looked up by this token, so a new random token per test keeps tests
        // from sharing a user record.
        TokenManager.token = "home-" + UUID.randomUUID()
        user = HomeRoutes.user(TokenManager.token)
        EventBus.getDefault().register(this)
        // a dialog that an earlier test left up (its app is gone) would keep the home from loading again on return
        for (name in listOf("Invitation", "GetTask", "Newer", "CashPackage", "GetTaskIng", "CompleteTask", "TomorrowCash", "TaskAcquireAward",
                "ReallyAward", "DoubleCard", "DoubleCardResult", "DoubleCardAward", "TomorrowSign", "NewerResult"))
            // Reflection requires each class to be named exactly Operation<name>Dialog and to
            // expose a public static field named dialog. A missing class or field throws here,
            // failing every test at setup.
            Class.forName("com.zaltavia.view.dialog.Operation${name}Dialog").getField("dialog").set(null, null)
        OperationGetTaskIngDialog1.dialog = null
    }

    /**
     * This copy is taken when JUnit constructs the test instance, which happens before any test
     * body edits the list, so tearDown can put the catalogue back.
     */
    private val pool = ArrayList(HomeRoutes.sdkTasks)

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // The catalogue is restored in place, which keeps the same list object that
        // HomeRoutes.sdkTasks refers to.
        HomeRoutes.sdkTasks.run { clear(); addAll(pool) }
    }

    /**
     * home() sets this, and reloaded and back use it to reach the running MainActivity's fragments
     * and lifecycle.
     */
    private lateinit var screen: ActivityController<MainActivity>

    /**
     * Builds and sets up MainActivity, waits until the balance view exists, and runs the test
     * body. It then dismisses every dialog that ShadowDialog recorded as shown, and finally use
     * closes the controller.
     */
    private fun home(block: (MainActivity) -> Unit) = Robolectric.buildActivity(MainActivity::class.java).setup().use {
        screen = it
        await { it.get().findViewById<TextView>(R.id.tv_balance) != null }
        block(it.get())
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss)
    }

    private fun MainActivity.rows() = findViewById<LinearLayout>(R.id.ll_wait_get)
    /**
     * Picks among the rows whose title equals the text, counting duplicates in order. For example,
     * row("翻倍奖励", 1) is the second such row; asking for a row that does not exist throws
     * IndexOutOfBoundsException.
     */
    private fun MainActivity.row(title: String, index: Int = 0) = rows().children.filter { it.text(R.id.tv_title) == title }.toList()[index]
    private fun MainActivity.balance() = findViewById<TextView>(R.id.tv_balance).text.toString()

    /** Claims the sign-in packet (listed last), which leads on to the flow's dialogs; closes the invitation if it comes. */
    private fun MainActivity.enter() {
        await { rows().childCount > 0 }
        row("签到红包").performClick()
        await { dialog().isShowing }
        if (dialog().findViewById<View>(R.id.tv_binding) != null) tap(R.id.iv_close)
    }

    /** Does what, then waits for the home's next cash index. */
    private fun reloaded(what: () -> Unit) {
        // Takes the first OperationHomeFragment attached to the activity; first throws if none is
        // attached.
        val home = screen.get().supportFragmentManager.fragments.first { it is OperationHomeFragment } as OperationHomeFragment
        val drawn = home.viewModel.cashIndexEvent.value
        what()
        // The comparison is by identity, so a new emission counts even when its contents equal the
        // old value. The wait keeps polling until such an emission arrives.
        await { home.viewModel.cashIndexEvent.value !== drawn }
    }

    /** Back on the home from another screen: it loads again. */
    private fun back() = reloaded {
        screen.pause().resume()
        idle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()
    private fun showing(id: Int, text: String) = dialog().isShowing && dialogText(id) == text
    /**
     * Searches the dialog's whole view tree one level at a time. generateSequence starts from the
     * decor view, each step takes the children of the previous level's ViewGroups, and an empty
     * level ends the sequence. Any TextView whose text equals the given text exactly counts as a
     * match.
     */
    private fun shows(text: String) = dialog().isShowing && dialog().window!!.decorView.let { root ->
        generateSequence(listOf(root)) { views -> views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.takeIf { it.isNotEmpty() } }
            .flatten().any { (it as? TextView)?.text?.toString() == text }
    }
    private fun tap(id: Int) {
        dialog().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Pops the next started intent, or returns null when none is queued; each call consumes one
     * intent.
     */
    private fun opened(): Intent? = shadowOf(app).nextStartedActivity
    private fun awaitOpened(cls: Class<*>): Intent {
        var intent: Intent? = null
        // Once an intent has been popped it is kept and checked on every later poll; while the
        // queue is empty, the poll retries. The intent checked is therefore the first one started
        // and not yet consumed.
        await { (intent ?: opened().also { intent = it })?.component?.className == cls.name }
        return intent!!
    }

    /**
     * Tasks of kind 1 open the ASO screen and every other kind opens the CPA screen. This choice
     * is used both for the check in start and for building the screen in apply.
     */
    private fun sdkScreen(task: HomeRoutes.Task) = if (task.kind == 1) ASO_TaskDetailsActivity::class.java else CPA_TaskDetailsActivity::class.java

    /** Taps the task dialog's 开始任务 (or 继续): the task SDK's screen of the task's kind opens with it. */
    private fun start(task: HomeRoutes.Task, button: Int = R.id.tv_start): Intent {
        assertEquals(task.title, dialogText(R.id.tv_title))
        tap(button)
        // The opened screen must carry the task's task_id as its "id" extra. The intent is
        // returned so that apply can build that screen from it.
        return awaitOpened(sdkScreen(task)).also { assertEquals(task.task_id, it.getStringExtra("id")) }
    }

    /** Applies on the task SDK's screen that the home opened (立即报名 / 立即抢任务): the SDK's server starts the task. */
    private fun apply(task: HomeRoutes.Task, page: Intent) = Robolectric.buildActivity(sdkScreen(task), page).setup().use {
        // The label to wait on depends on the screen: tv_apply for kind 1 and tvNormalTips
        // otherwise. A text starting with 立即 means the screen has loaded the task and applying is
        // possible.
        await { it.get().findViewById<TextView>(if (task.kind == 1) R.id.tv_apply else R.id.tvNormalTips).text.startsWith("立即") }
        it.get().findViewById<View>(R.id.btnApply).performClick()
        // task.status is read from the same HomeRoutes.Task object the server updates; reaching 1
        // is the sign that the server has started the task.
        await { task.status == 1 }
    }

    /** The catalogue task that the server hands out from now on. */
    private fun handOut(id: String) = HomeRoutes.sdkTasks.run { clear(); add(id) }

    @Test
    fun aNewUserIsLedThroughEveryStepOfTheRedPacketFlow() {
        // Granting these up front lets the permission checks on them pass without a prompt during
        // the flow.
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
        handOut("1001") // checked at once: approved on submitting
        home { a ->
            // the first draw: the sign-in packet; claiming it leads on to the invitation code and the newbie packet (1)
            await { a.rows().childCount == 1 }
            a.row("签到红包").performClick()
            await { dialog().isShowing && dialog().findViewById<View>(R.id.tv_binding) != null }
            dialog().findViewById<EditText>(R.id.et_invitation_code).setText("ZV1001")
            tap(R.id.tv_binding)
            await { shows("新人现金红包") && dialogText(R.id.tv_amount) == "0.30" }
            assertEquals("ZV1001", user.inviteCode)
            // Claiming the newbie packet reloads the home. The reload is awaited before the
            // fl_know views, which belong to the activity rather than the dialog, are tapped.
            reloaded { tap(R.id.fl_acquire) }
            await { a.findViewById<View>(R.id.fl_know) != null }
            // fl_know is tapped twice, once for each of its two steps, before the packet-received
            // dialog is checked.
            repeat(2) { a.findViewById<View>(R.id.fl_know).performClick() }
            idle()
            assertTrue(shows("新人红包已到账") && dialogText(R.id.tv_amount1) == "0.10" && dialogText(R.id.tv_amount2) == "0.20")
            reloaded { tap(R.id.iv_close) }
            // After the newbie packets the balance reads +0.10, and a second row has joined the
            // sign-in row.
            assertTrue(a.balance() == "+0.10" && a.rows().childCount == 2)
            // today's card: its cash packet (2), then its task; 换一个 gives another, started in the task SDK: in progress (3)
            a.findViewById<View>(R.id.svg).performClick()
            await { shows("恭喜获得现金红包") }
            tap(R.id.fl_acquire)
            await { shows("换一个") }
            // Slot 1 of user.tasks holds today's card task. 换一个 must replace it with a different
            // object, which is checked by identity.
            val offered = user.tasks[1]!!
            tap(R.id.tv_exchange)
            await { user.tasks[1] !== offered && shows(user.tasks[1]!!.title) }
            val task = user.tasks[1]!!
            val page = start(task)
            // opened, not yet applied for: the running-task card stays empty
            tap(R.id.iv_close)
            back()
            // Opening the SDK screen alone does not start the task, so the running-task card stays
            // hidden until apply has run.
            assertEquals(View.GONE, a.findViewById<View>(R.id.fl_ing).visibility)
            apply(task, page)
            back()
            await { shows("任务进行中") && dialogText(R.id.tv_title) == task.title }
            await { a.findViewById<View>(R.id.fl_ing).visibility == View.VISIBLE }
            assertEquals(task.title, a.findViewById<View>(R.id.fl_ing).text(R.id.tv_title))
            // its task done on the SDK's screen (继续) and approved: the packet ready (4), claimed (101), today's award (103)
            doAsoTask(start(task, R.id.tv_continue))
            HomeRoutes.sdkTasks.add("1002") // the card's next: 1001, taken, is not handed out again; 1002 people review
            back()
            await { shows("任务完成奖励") && ShadowToast.getTextOfLatestToast() == "您还有现金红包未领取" }
            tap(R.id.iv_acquire)
            awaitOpened(OperationCashPackageKeepActivity::class.java)
            back()
            a.row("现金红包").performClick()
            await { shows("恭喜获得现金奖励") }
            tap(R.id.fl_acquire)
            await { shows("奖励领取成功") && dialogText(R.id.tv_amount1) == "0.30" && dialogText(R.id.tv_amount2) == "0.50" }
            assertEquals("+3.60", a.balance()) // with the task's price (1.5)
            // tomorrow's cash packet made bigger (6): by a video, then by a double card, whose task follows (7)
            tap(R.id.tv_confirm)
            await { shows("恭喜获得现金红包，点击可变大") && dialogText(R.id.tv_amount) == "0.50" }
            tap(R.id.fl_big)
            await { shows("继续变大现金红包") && dialogText(R.id.tv_amount) == "1.00" }
            tap(R.id.fl_big)
            assertTrue(shows("看视频领翻倍卡"))
            tap(R.id.fl_video)
            // The double card adds a second 翻倍奖励 row. single() also asserts that the user now
            // holds exactly one card, and that card carries task 1002 as handed out above.
            await { shows("翻倍卡领取成功") && a.rows().children.count { it.text(R.id.tv_title) == "翻倍奖励" } == 2 }
            val card = user.cards.values.single()
            assertEquals("1002", card.task.task_id)
            tap(R.id.fl_acquire)
            await { shows("开始任务") && dialogText(R.id.tv_title) == card.task.title }
            val first = card.task
            tap(R.id.iv_close)
            back()
            // Returning to the home replaces the card's unstarted task with a new object, which is
            // again offered in a 开始任务 dialog.
            await { card.task !== first && shows("开始任务") && dialogText(R.id.tv_title) == card.task.title }
            // its packet opens the middle screen, whose 换一个 gives the card another, offered: started there, it runs on (8) until approved
            tap(R.id.iv_close)
            a.row("翻倍奖励", 1).performClick()
            // Robolectric does not launch activities that the app starts, so the popped intent is
            // used to build OperationMiddleTaskActivity here.
            val middle = Robolectric.buildActivity(OperationMiddleTaskActivity::class.java, awaitOpened(OperationMiddleTaskActivity::class.java)).setup().get()
            await { middle.findViewById<TextView>(R.id.tv_title_task).text == card.task.title }
            val second = card.task
            middle.findViewById<View>(R.id.tv_exchange).performClick()
            await { card.task !== second && middle.findViewById<TextView>(R.id.tv_title_task).text == card.task.title }
            middle.findViewById<View>(R.id.tv_start).performClick()
            apply(card.task, awaitOpened(sdkScreen(card.task)))
            back()
            await { shows("任务进行中") && dialogText(R.id.tv_title) == card.task.title }
            // the card's task done and, its review over, approved: its award (10) opens the double-card screen, where two videos meet it and it is claimed
            doAsoTask(start(card.task, R.id.tv_continue))
            // Ends the review for this token, so the card's task counts as approved on the next
            // load.
            reviewsDue(TokenManager.token)
            HomeRoutes.sdkTasks.add("2001")
            back()
            await { shows("翻倍卡奖励") && dialogText(R.id.tv_amount) == "2.00" }
            tap(R.id.fl_acquire)
            val intent = awaitOpened(OperationWithdrawPackageKeepActivity::class.java)
            // The double-card screen is keyed by the card's id, which it receives in the "obj"
            // extra.
            assertEquals(card.id, intent.getStringExtra("obj"))
            appAds("ad_reward_video", "1")
            Thread.sleep(1000)
            val double = Robolectric.buildActivity(OperationWithdrawPackageKeepActivity::class.java, intent).setup().get()
            await { double.findViewById<TextView>(R.id.tv_amount).text == "2.00" }
            // Each pass taps the first step of ll_step2, closes the ad through its AdStage.CLOSE
            // view, and waits until the number of 已观看 labels equals the pass number, first 1 and
            // then 2.
            for (watched in 1..2) {
                Thread.sleep(1000)
                double.findViewById<LinearLayout>(R.id.ll_step2).getChildAt(0).performClick()
                idle()
                tap(AdStage.CLOSE)
                await { labels(double.findViewById(R.id.ll_step2)).count { it == "已观看" } == watched }
            }
            // met: on the home, its packet (4) opens the double-card screen too
            back()
            a.row("翻倍奖励", 1).performClick()
            assertEquals(card.id, awaitOpened(OperationWithdrawPackageKeepActivity::class.java).getStringExtra("obj"))
            double.findViewById<View>(R.id.fl_acquire).performClick()
            await { shows("2.00") }
            // Claiming on the double-card screen leaves the card at status 5.
            assertEquals(5, card.status)
            tap(R.id.fl_acquire)
            // tomorrow's packet by its task (6, then 102 once started)
            back()
            await { shows("继续变大现金红包") }
            tap(R.id.fl_big)
            await { user.tasks[4] != null && shows("开始任务") }
            val tomorrowPage = start(user.tasks[4]!!)
            tap(R.id.iv_close)
            apply(user.tasks[4]!!, tomorrowPage)
            back()
            await { shows("任务进行中") && dialogText(R.id.tv_title) == user.tasks[4]!!.title }
            assertEquals("+7.60", a.balance()) // with the card task's price (2)
            // This is the whole row list after the flow, each row given as its title and status in
            // the order the home draws them; both 翻倍奖励 rows read 立即领取.
            assertEquals(listOf("明日签到红包 去变大", "现金红包 审核中", "翻倍奖励 立即领取", "明日现金红包 请明日再领", "翻倍奖励 立即领取", "签到红包 立即领取"),
                a.rows().children.map { it.text(R.id.tv_title) + " " + it.text(R.id.tv_status) }.toList())
            // the claimed card's packet (5) opens the double-card screen
            a.row("翻倍奖励", 1).performClick()
            assertEquals(card.id, awaitOpened(OperationWithdrawPackageKeepActivity::class.java).getStringExtra("obj"))
            // every task handed out taken: the second card (its packet, type 4) offers a task of the Duoyou wall
            while (opened() != null) Unit // the task screens' own (market, picture) are left
            a.row("翻倍奖励").performClick()
            val last = Robolectric.buildActivity(OperationMiddleTaskActivity::class.java, awaitOpened(OperationMiddleTaskActivity::class.java)).setup().get()
            await { last.findViewById<TextView>(R.id.tv_title_task).text.startsWith("多游任务") }
            // The last card holds no SDK task; what it offers comes from the Duoyou wall instead.
            assertEquals(null, user.cards.values.last().task)
        }
    }

    @Test
    fun tabShowsTodaysFiguresAndTheWaitingPackets() {
        // These figures are set on the user before the home loads. The balance and today's profit
        // show with a leading plus sign, so 3.20 reads +3.20.
        user.todayProfit = BigDecimal("1.50")
        user.balance = BigDecimal("3.20")
        user.waits.add(HomeRoutes.Wait(1, "1.00", "1", 1))
        user.waits.add(HomeRoutes.Wait(2, "0.50", "2", 7))
        user.waits.add(HomeRoutes.Wait(3, "2.00", "3", 999))
        home { a ->
            await { a.findViewById<TextView>(R.id.tv_balance).text == "+3.20" }
            assertEquals("+1.50", a.findViewById<View>(R.id.ll1).text(R.id.tv_today_amount))
            val rows = a.rows()
            // The three waits show up in the order they were added, one row each, with their
            // title, status and amount.
            assertEquals(listOf("现金红包", "明日现金红包", "翻倍奖励"), (0..2).map { rows.getChildAt(it).text(R.id.tv_title) })
            assertEquals(listOf("立即领取", "请明日再领", "审核中"), (0..2).map { rows.getChildAt(it).text(R.id.tv_status) })
            assertEquals(listOf("1.00", "0.50", "2.00"), (0..2).map { rows.getChildAt(it).text(R.id.tv_amount) })
            assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById<View>(R.id.view_acquire).visibility)
        }
    }

    @Test
    fun tomorrowCashMadeBiggerByAVideo() {
        appAds(AdManager.CONFIG, "1")
        user.waits.add(HomeRoutes.Wait(2, "0.50", "2", 1))
        home { a ->
            await { a.rows().childCount == 2 }
            assertEquals("去变大", a.rows().getChildAt(0).text(R.id.tv_status))
            a.rows().getChildAt(0).performClick()
            idle()
            assertTrue(showing(R.id.tv_amount, "0.50"))
            tap(R.id.fl_big)
            // The video ad appears inside the dialog. Closing it through its AdStage.CLOSE view
            // doubles the amount from 0.50 to 1.00.
            await { dialog().findViewById<View>(AdStage.CLOSE) != null }
            tap(AdStage.CLOSE)
            await { showing(R.id.tv_amount, "1.00") }
            tap(R.id.fl_acquire)
            // made bigger by a video: next by a double card
            await { a.rows().getChildAt(0).text(R.id.tv_amount) == "1.00" }
            // After the video the row's amount reads 1.00 but the row still offers 去变大. The second
            // attempt offers a double-card video instead of another video.
            assertEquals("去变大", a.rows().getChildAt(0).text(R.id.tv_status))
            a.rows().getChildAt(0).performClick()
            tap(R.id.fl_big)
            assertTrue(shows("看视频领翻倍卡"))
        }
    }

    @Test
    fun tomorrowSignMadeBiggerByAVideo() {
        user.waits.add(HomeRoutes.Wait(6, "0.20", "6", 0))
        home { a ->
            await { a.rows().childCount == 2 }
            // the row brings the home tab up (17004), and half a second later its dialog (17005)
            a.rows().getChildAt(0).performClick()
            // Idling for 600 ms covers the half-second delay before the dialog appears.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            assertTrue(showing(R.id.tv_amount, "0.20"))
            tap(R.id.fl_big)
            // The video doubles 0.20 to 0.40, after which the row reads 请明日再领.
            await { showing(R.id.tv_amount, "0.40") }
            await { a.rows().getChildAt(0).text(R.id.tv_status) == "请明日再领" }
        }
    }

    @Test
    fun invitationCodeEmptyAndGivenUp() {
        home { a ->
            await { a.rows().childCount == 1 }
            a.row("签到红包").performClick()
            await { dialog().isShowing && dialog().findViewById<View>(R.id.tv_binding) != null }
            // Binding with an empty code field only shows a toast. Giving up shows another toast
            // and moves on without binding.
            tap(R.id.tv_binding)
            assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast())
            tap(R.id.tv_give_up)
            assertEquals("放弃后，您需三天内在个人中心进行绑定", ShadowToast.getTextOfLatestToast())
            // the newbie packet follows; the code stays offered
            assertTrue(shows("新人现金红包"))
            assertFalse(user.inviteBound)
        }
    }

    @Test
    fun duoyouTasksWhenNoTaskIsLeft() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
        // An empty catalogue leaves no SDK task to hand out, so the flow turns to the Duoyou wall;
        // tearDown restores the list afterwards.
        HomeRoutes.sdkTasks.clear()
        // With one Duoyou task already attended, the in-progress list shows that single task.
        user.dyTasks[1].attending = 1
        user.status = 3
        home { a ->
            a.enter()
            await { dialog().findViewById<RecyclerView>(R.id.recycle)?.adapter?.itemCount == 1 }
            val list = dialog().findViewById<RecyclerView>(R.id.recycle)
            // A RecyclerView adds child views only when it is laid out, so the list is measured
            // and laid out here before its first child is read.
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            assertEquals("多游任务2", list.getChildAt(0).text(R.id.tv_title))
        }
        // With nothing attended, the second home offers a single Duoyou task, which the test finds
        // in user.dyTasks by its title.
        user.dyTasks[1].attending = 0
        user.status = 3
        home { a ->
            a.enter()
            await { dialog().findViewById<View>(R.id.tv_start) != null && dialogText(R.id.tv_title).startsWith("多游任务") }
            val task = user.dyTasks.first { it.title == dialogText(R.id.tv_title) }
            tap(R.id.tv_start)
            assertEquals("今日奖励", dialogText(R.id.tv_t1))
            tap(R.id.btnStart)
            // The Duoyou detail screen must receive the offered task's advert_id.
            assertEquals(task.advert_id, awaitOpened(DyAdDetailActivity::class.java).getStringExtra("advert_id"))
        }
    }

    @Test
    fun keepAliveTaskShowsOnItsCard() {
        user.waits.add(HomeRoutes.Wait(1, "1.00", "1", 1))
        // A task already at status 1 in slot 0 appears on the running-task card as soon as the
        // home loads.
        user.tasks[0] = HomeRoutes.Task().apply { task_id = "t9"; title = "保活任务"; head_img = ""; amount = "0.30"; kind = 1; status = 1 }
        home { a ->
            val card = a.findViewById<FrameLayout>(R.id.fl_ing)
            await { card.visibility == View.VISIBLE && a.rows().childCount == 2 }
            assertEquals("保活任务", card.text(R.id.tv_title))
            assertEquals("0.30", card.text(R.id.item_price))
            assertEquals("现金红包", a.rows().getChildAt(0).text(R.id.tv_title))
            // The task's kind is 1, so tapping the card opens the ASO screen with t9 as its id.
            card.findViewById<View>(R.id.ll_ing).performClick()
            assertEquals("t9", awaitOpened(ASO_TaskDetailsActivity::class.java).getStringExtra("id"))
        }
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialog() {
        // latestVersion is static state shared by every test, which is why the finally block sets
        // it back to 1.
        HomeRoutes.latestVersion = 99
        try {
            home { a ->
                await { showing(R.id.tv_title, "发现新版本") }
                assertEquals("V1.99.0", dialogText(R.id.tv_version))
                // While the update dialog is up no cash index has loaded, so the balance text
                // stays empty.
                assertEquals("", a.findViewById<TextView>(R.id.tv_balance).text.toString())
                // no cash index is loaded meanwhile: 更多任务 opens the task list
                a.findViewById<View>(R.id.ll_more_task).performClick()
                awaitOpened(OperationMoreTaskActivity::class.java)
            }
        } finally {
            HomeRoutes.latestVersion = 1
        }
    }

    @Test
    fun eachEntryTileOpensItsRoute() {
        // Both ll1 and ll2 open this wlpj link. ZqlTaskDetailsActivity loads the link's url
        // parameter into its WebView.
        val link = "wlpj://xd/h5?url=" + Constants.Advertisement.OPERATOR_SIGNUP_DETAIL
        user.todayCanGetCard = false
        home { a ->
            await { a.findViewById<TextView>(R.id.tv_balance).text == "+0" }
            // A local helper that clicks the tile and then lets the looper run, so the started
            // intent is queued before it is read.
            fun tile(id: Int) = a.findViewById<View>(id).performClick().also { idle() }
            for (id in listOf(R.id.ll1, R.id.ll2)) {
                tile(id)
                // opened() pops the intent directly, and !! fails the test if no intent was
                // started.
                val page = opened()!!
                assertEquals(link, page.data.toString())
                Robolectric.buildActivity(ZqlTaskDetailsActivity::class.java, page).setup().use {
                    assertEquals(Constants.Advertisement.OPERATOR_SIGNUP_DETAIL, shadowOf(it.get().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
                }
            }
            // Each of these tiles must start its own screen class.
            for ((id, screen) in listOf(R.id.ll_invitation to com.zaltavia.module_invitation.InvitationActivity::class.java, R.id.ll_task_rank to ZbMainActivity::class.java,
                    R.id.ll_more_task to OperationMoreTaskActivity::class.java)) {
                tile(id)
                awaitOpened(screen)
            }
            tile(R.id.ll_search)
            findyrAt(a, "搜索")
        }
        // The game tile is checked in a fresh home built for it.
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
        // A currentItem above 0 means the pager has moved off its first page. The title is then
        // read from the tab strip's child at that same index.
        await { pager.currentItem > 0 }
        assertEquals(title, view.findViewById<LinearLayout>(R.id.sc_box).getChildAt(pager.currentItem).text(R.id.tab_tv_one))
    }
}
