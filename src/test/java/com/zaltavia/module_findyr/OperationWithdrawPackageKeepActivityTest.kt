/*
 * Checks the double-reward card screen, opened by route with a card fetched as the home tab
 * fetches it. The screen shows the reward, a task row and a video row, and it fills a shortfall
 * with ad cards from the first network that has a placement. A ttz card runs an interstitial with
 * a floating countdown driven by RxJava's computation scheduler. Here that scheduler is replaced
 * by a TestScheduler, so countdowns advance only through advanceTimeBy. Each test gets a fresh
 * server user through a unique token, chooses its own ad placements after noAds(), then reads the
 * rows and the card's counters on the server.
 */
package com.zaltavia.module_findyr

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_ad.appAds
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_ad.utils.AdConfigParser
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import stub.ads.AdStage
import stub.backend.BackendServer
import stub.backend.HomeRoutes
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OperationWithdrawPackageKeepActivityTest {
    /**
     * Installed as the computation scheduler in setUp, so timed Rx work moves only when a test
     * advances it, and the seconds asserted below are exact.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        BackendServer.start()
        noAds()
        // nanoTime makes the token unique per test, so the server keeps a separate user and
        // separate cards for each test.
        TokenManager.token = "withdraw-" + System.nanoTime()
        // Overlay permission is granted so that the screen can add its floating countdown window.
        ShadowSettings.setCanDrawOverlays(true)
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * The id is "t-" plus the title, so "看新闻" gives "t-看新闻", the id checked when the task card is
     * clicked.
     */
    private fun task(title: String) = HomeRoutes.Task().apply { task_id = "t-$title"; this.title = title; kind = 1; head_img = ""; amount = "0.30" }

    /** Opens the card's screen by its route; the screen takes an index answer at most once a second (DoubleClick). */
    private fun open(card: HomeRoutes.Card): OperationWithdrawPackageKeepActivity {
        // Keeps consecutive opens, such as the passes of the loop over networks, more than a
        // second apart.
        Thread.sleep(1000)
        val a = openRoute<OperationWithdrawPackageKeepActivity>("/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", card.id).get()
        // An empty amount means the card's answer has not yet reached the main thread.
        await { a.text(R.id.tv_amount).isNotEmpty() }
        return a
    }

    private fun OperationWithdrawPackageKeepActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun OperationWithdrawPackageKeepActivity.row(id: Int) = labels(findViewById<LinearLayout>(id))

    @Test
    fun showsTheRewardItsTaskRowAndVideoRowAndATaskCardOpensItsTask() {
        val card = newCard().apply { task = task("看新闻"); videosHas = 1 }
        val a = open(card)
        // The amount shows as "2.00", and the acquire icon stays hidden while the card is not yet
        // met.
        assertEquals(listOf("翻倍奖励", "2.00", "立即领取"), listOf(a.text(R.id.tv_title), a.text(R.id.tv_amount), a.text(R.id.tv_btn)))
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_acquire_icon).visibility)
        // The task row needs 1 task and has 0 done. The video row needs 2 videos and has 1, with
        // one card left to watch and one shown as watched.
        assertEquals(listOf("完成任务", "0", "1"), listOf(a.text(R.id.tv_title1), a.text(R.id.tv_has1), a.text(R.id.tv_need1)))
        assertEquals(listOf("看新闻"), a.row(R.id.ll_step1))
        assertEquals(listOf("观看视频", "1", "2"), listOf(a.text(R.id.tv_title2), a.text(R.id.tv_has2), a.text(R.id.tv_need2)))
        assertEquals(listOf("看视频", "已观看"), a.row(R.id.ll_step2))

        // The task card starts ASO_TaskDetailsActivity from the application context, which is why
        // the application's shadow is asked, and it passes the task id as extra "id".
        a.findViewById<LinearLayout>(R.id.ll_step1).getChildAt(0).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let {
            assertEquals(ASO_TaskDetailsActivity::class.java.name, it.component!!.className)
            assertEquals("t-看新闻", it.getStringExtra("id"))
        }
    }

    @Test
    fun aVideoRowRunsARewardedVideoAndTheScreenReloads() {
        val card = newCard().apply { task = task("看新闻") }
        // the networks before Kuaishou have no ad: the app's own Kuaishou placement fills
        appAds(AdManager.CONFIG, "5", "6")
        val a = open(card)
        assertEquals(listOf("看视频", "看视频"), a.row(R.id.ll_step2))
        Thread.sleep(1000)
        a.findViewById<LinearLayout>(R.id.ll_step2).getChildAt(0).performClick()
        idle()
        val ad = ShadowDialog.getLatestDialog()
        // The ad view names the network and the placement code that AdConfigParser gives for
        // network "5". Closing the ad makes the screen reload, and the server's card then counts
        // one watched video.
        assertEquals("Kuaishou ad ${AdConfigParser.code(AdManager.CONFIG, "5")}-1", ad.findViewById<TextView>(AdStage.AD).text.toString())
        ad.findViewById<View>(AdStage.CLOSE).performClick()
        await { a.row(R.id.ll_step2) == listOf("看视频", "已观看") }
        assertEquals(1, card.videosHas)
    }

    @Test
    fun aShortfallIsFilledByTheAdCardsOfEachNetworkInTurn() {
        // the video row's count (has 1) is not the task row's: no completed card joins the task row
        val card = newCard().apply { task = null; videosHas = 1 }
        // Each pass removes the network that filled the last one, so the first listed network
        // fills the card: 1,2,5 gives Pangle, 2,5 gives GDT, 5 gives Kuaishou, and an empty list
        // leaves the plain text card. The same card opens a new screen each pass.
        for ((networks, shown) in listOf(listOf("1", "2", "5") to "Pangle", listOf("2", "5") to "GDT", listOf("5") to "Kuaishou", listOf<String>() to "看广告")) {
            appAds("ad_express_dialog_new", *networks.toTypedArray())
            val a = open(card)
            await { a.row(R.id.ll_step1).isNotEmpty() }
            // With no network listed, the code is null and the expected label is only the text.
            val code = networks.firstOrNull()?.let { AdConfigParser.code("ad_express_dialog_new", it) }
            assertEquals(listOf(if (code == null) shown else "$shown ad $code-1"), a.row(R.id.ll_step1))
        }
    }

    @Test
    fun theFloatingCountdownAndTheVerdictAfterAnInterstitial() {
        val card = newCard().apply { task = null }
        // The express dialog gets no placement, and the interstitial uses network "2" alone.
        appAds("ad_express_dialog_new")
        appAds("short_video_interaction", "2")
        val a = open(card)
        // The shadow window manager lists the views added as windows, where the floating countdown
        // appears.
        val windows = shadowOf(a.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        /** A round: the ttz card, the ads loading (2.4 s at most), then the interstitial shown with the floating countdown. */
        fun round(clicks: Int, wait: Long): View {
            a.findViewById<LinearLayout>(R.id.ll_step1).getChildAt(0).performClick()
            // The 2.5 s idle covers the ads' 2.4 s loading, so the interstitial and its floating
            // window are up when it returns.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
            val ad = ShadowDialog.getLatestDialog()
            val float = windows.views.last()
            repeat(clicks) { ad.findViewById<View>(AdStage.AD).performClick() }
            // Moves the countdown by wait seconds; 0 leaves it where it started.
            clock.advanceTimeBy(wait, TimeUnit.SECONDS)
            idle()
            ad.findViewById<View>(AdStage.CLOSE).performClick()
            idle()
            return float
        }
        fun tip() = a.text(R.id.tv_tips)

        // the countdown: 10 s on the floating window, then the hint to click the ad
        a.findViewById<LinearLayout>(R.id.ll_step1).getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        val float = windows.views.last()
        // After 4 of the 10 seconds the progress reads 4 and the tip asks the user to wait.
        clock.advanceTimeBy(4, TimeUnit.SECONDS)
        idle()
        assertEquals(4, float.findViewById<CircleProgressBar>(R.id.progress).progress)
        assertEquals("等待计时完成", float.findViewById<TextView>(R.id.tv_tips).text.toString())
        // At 10 seconds the progress hides and the tip switches to the click prompt.
        clock.advanceTimeBy(6, TimeUnit.SECONDS)
        idle()
        assertEquals(View.GONE, float.findViewById<View>(R.id.fl_progress).visibility)
        assertEquals("点击广告\n再返回领奖", float.findViewById<TextView>(R.id.tv_tips).text.toString())
        // Closing without any click gives the failure tip on the screen and removes the floating
        // window.
        ShadowDialog.getLatestDialog().findViewById<View>(AdStage.CLOSE).performClick()
        idle()
        assertEquals("未点击弹窗，领奖失败", tip())
        assertTrue(float !in windows.views)

        // Three clicks with the countdown unfinished give the follow-the-instructions tip.
        round(3, 0)
        assertEquals("请按提示操作，否则无奖励！", tip())
        // each round counts its own clicks: 9 after the earlier 3 are still too few
        round(9, 10)
        assertEquals("点击弹窗广告次数不够", tip())
        // Ten clicks after a full countdown pass: the floating window goes away, and the server
        // counts the task as done.
        assertTrue(round(10, 10) !in windows.views)
        await { card.tasksHas == 1 }
    }

    @Test
    fun aTtzRoundShowsTheInterstitialOfEachOfTheAppsOwnPlacements() {
        val card = newCard().apply { task = null }
        // Network "6" shows no dialog with an AD view, so the set holds only the three other
        // networks.
        appAds("short_video_interaction", "1", "2", "5", "6")
        val a = open(card)
        a.findViewById<LinearLayout>(R.id.ll_step1).getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // mapNotNull skips dialogs that have no AD view.
        val shown = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(AdStage.AD)?.text?.toString() }
        val code = { id: String -> AdConfigParser.code("short_video_interaction", id) }
        assertEquals(setOf("Pangle ad ${code("1")}-1", "GDT ad ${code("2")}-1", "Kuaishou ad ${code("5")}-1"), shown.toSet())
    }

    @Test
    fun aRoundClosedEarlyLeavesTheNextRoundItsOwnCountdown() {
        appAds("short_video_interaction", "2")
        val a = open(newCard().apply { task = null })
        val windows = shadowOf(a.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        fun start(): View {
            a.findViewById<LinearLayout>(R.id.ll_step1).getChildAt(0).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
            // Picks the newest window that has a progress view, passing over any other added
            // views.
            return windows.views.last { it.findViewById<View>(R.id.progress) != null }
        }
        start()
        // The first round is closed 6 seconds into its 10-second countdown.
        clock.advanceTimeBy(6, TimeUnit.SECONDS)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(AdStage.CLOSE).performClick()
        idle()
        val float = start()
        clock.advanceTimeBy(4, TimeUnit.SECONDS)
        idle()
        // The new round starts from zero: 4 seconds in, it reads 4 and not a value carried over
        // from the closed round.
        assertEquals(4, float.findViewById<CircleProgressBar>(R.id.progress).progress)
        assertEquals("等待计时完成", float.findViewById<TextView>(R.id.tv_tips).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(AdStage.CLOSE).performClick()
        idle()
        assertEquals("请按提示操作，否则无奖励！", a.text(R.id.tv_tips))
    }

    @Test
    fun claimingTheMetCardShowsItsAwardAndCloses() {
        // With 1 task, 2 videos and status 4, the card counts as met: the acquire icon shows, and
        // the task row holds only the done label.
        val card = newCard().apply { task = task("看新闻"); tasksHas = 1; videosHas = 2; status = 4 }
        val a = open(card)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_acquire_icon).visibility)
        assertEquals(listOf("已完成"), a.row(R.id.ll_step1))
        a.findViewById<View>(R.id.fl_acquire).performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("2.00", dialog.findViewById<TextView>(R.id.tv_amount).text.toString())
        // The award dialog's button finishes the screen, and the server moves the card to status
        // 5.
        dialog.findViewById<View>(R.id.fl_acquire).performClick()
        assertTrue(a.isFinishing)
        assertEquals(5, card.status)
    }
}
