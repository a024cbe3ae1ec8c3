/*
 * Robolectric tests of the task hall on ZbMainActivity and the screens its taps open. They check
 * that hall rows open the screen of their kind and that my-collect and my-tasks list what the user
 * collected and took. They also cover a failed task that can be appealed once to the service desk,
 * a second CPA task that is taken only by giving up the running one, and a no-review task that
 * pays after its app has been used.
 */
package com.yj.zbsdk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.yj.zbsdk.core.utils.sp.SpStore
import com.yj.zbsdk.dialog.CpaAwardTipsDialog
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity
import com.yj.zbsdk.module.presenter.ArtificialPresenter
import com.yj.zbsdk.module.presenter.ZB_TaskDetailsPresenter
import com.yj.zbsdk.module.zb.ZB_ArtificialMiddleActivity
import com.yj.zbsdk.module.zb.ZB_ChatOfficialActivity
import com.yj.zbsdk.module.zb.ZB_MyCollectTaskActivity
import com.yj.zbsdk.module.zb.ZB_MyOrderActivity
import com.yj.zbsdk.view.NineRecylerView1
import com.zaltavia.module_findyr.ZbMainActivity
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TaskHallTest {
    /**
     * Runs newUser with "hall" before each test; the counts asserted below, such as one collected
     * and one taken, expect nothing left over from another test.
     */
    @Before
    fun setUp() = newUser("hall")

    /** Taps row pos of a hall list: the screen it opens. */
    private fun <T : Activity> ZbMainActivity.open(list: Int, pos: Int, screen: Class<T>): ActivityController<T> {
        // Waiting for more than pos rows keeps the tap off a list that is still loading.
        waitFor { count(list) > pos }
        row(list, pos, 0).tap()
        return started(screen)
    }

    private fun Activity.tips() = text(R.id.tvNormalTips)

    @Test
    fun taskRankOpensTheHallWhoseRowsOpenTheScreenOfTheirKind() {
        hall { h ->
            waitFor { h.count(R.id.mZbRecyclerView) == 3 && h.count(R.id.mAsoRecyclerView) == 2 }
            h.open(R.id.mZbRecyclerView, 1, CPA_TaskDetailsActivity::class.java).use {
                waitFor { it.get().text(R.id.tv_title) == "下载「走路赚」完成新手任务" }
            }
            h.open(R.id.mAsoRecyclerView, 0, ASO_TaskDetailsActivity::class.java).use {
                waitFor { it.get().text(R.id.tv_title) == "搜索并下载「记账本」试玩3分钟" }
            }
        }
    }

    @Test
    fun myTasksAndMyCollectionListWhatTheUserTookAndCollected() {
        // Collecting and applying to ASO row 1 makes task 1002 the single entry both in my-collect
        // and, under the ASO tab, in my-tasks.
        hall { h ->
            h.open(R.id.mAsoRecyclerView, 1, ASO_TaskDetailsActivity::class.java).use {
                waitFor { it.get().text(R.id.tv_title).isNotEmpty() }
                it.get().click(R.id.btnCollect)
                waitToast("收藏成功")
                it.get().click(R.id.btnApply)
                waitToast("申请成功！")
            }
            h.click(R.id.tv_my_collect)
            started(ZB_MyCollectTaskActivity::class.java).use {
                waitFor { it.get().count(R.id.mRecyclerView) == 1 }
                it.get().row(R.id.mRecyclerView, 0, 0).tap()
                assertEquals("1002", started(ASO_TaskDetailsActivity::class.java).use { it.get().intent.getStringExtra("id") })
            }
            h.click(R.id.tv_my_tasks)
            started(ZB_MyOrderActivity::class.java).use { c ->
                val a = c.get()
                waitFor { a.count(R.id.mRecyclerView) == 1 }
                a.click(R.id.tab_aso)
                // After the switch to tab_aso the list again holds one row, the ASO task just
                // taken, which opens in its submit state.
                waitFor { a.count(R.id.mRecyclerView) == 1 }
                a.row(R.id.mRecyclerView, 0, 0).tap()
                started(ASO_TaskDetailsActivity::class.java).use { waitFor { it.get().text(R.id.tv_apply) == "提交任务" } }
                // Giving up from the list goes through the same confirm dialog, and the row leaves
                // the list once confirmed.
                a.row(R.id.mRecyclerView, 0, R.id.btnGiveUp).tap()
                dialog().click(R.id.tv_confirm)
                waitFor { a.count(R.id.mRecyclerView) == 0 }
            }
        }
    }

    @Test
    fun aFailedTaskOffersTheAppealWhichGoesToTheServiceDesk() {
        hall { h ->
            // the user takes 2001 and answers wrongly three times
            val p = ZB_TaskDetailsPresenter(h)
            // The presenter is driven directly, with the hall as its view: it applies to 2001,
            // then submits three times with no validate steps, counting the answers in the
            // callback.
            p.applyTask(true, 0, "2001", arrayListOf("UNKNOWN", "UNKNOWN"), "UNKNOWN", "device") {}
            waitToast("申请成功！")
            var answered = 0
            repeat(3) { p.submitCode("""{"user_task_id":"${p.taskId}","validate_steps":[]}""") { answered++ } }
            waitFor { answered == 3 }
            h.click(R.id.tv_my_tasks)
            started(ZB_MyOrderActivity::class.java).use {
                waitFor { it.get().count(R.id.mRecyclerView) == 1 }
                // After three failed submits, my-tasks offers appeal for the task and hides
                // give-up.
                assertEquals(View.GONE, it.get().row(R.id.mRecyclerView, 0, R.id.btnGiveUp).visibility)
                it.get().row(R.id.mRecyclerView, 0, R.id.btnAppeal).tap()
            }
            started(ZB_ArtificialMiddleActivity::class.java).use { c ->
                val a = c.get()
                a.findViewById<EditText>(R.id.etReason).setText("截图")
                a.click(R.id.btnCommit)
                // The short reason is refused with a toast, so the commit below needs a longer
                // reason and a proof picture.
                assertEquals("请直接描述问题，做到清晰易懂", toast())
                a.row(R.id.mNineRecylerView, 0, 0).tap()
                a.pick(pickedFile("proof.png"))
                waitFor { a.findViewById<NineRecylerView1>(R.id.mNineRecylerView).datas.size == 1 }
                a.findViewById<EditText>(R.id.etReason).setText("答案都对但判定错误")
                // offline meanwhile (nothing listens at the address): the upload fails, and the user may commit again
                val server = System.getProperty("backend.url")
                // Points backend.url at a port just freed by a ServerSocket, so nothing listens
                // there and the upload fails. The finally puts the old address back even if the
                // wait throws.
                System.setProperty("backend.url", "http://localhost:${ServerSocket(0).use { it.localPort }}/")
                try {
                    a.click(R.id.btnCommit)
                    // The waiting dialog closing marks the failed attempt as over before the
                    // address is restored.
                    waitFor { !a.waitingDialog.isShowing }
                } finally {
                    System.setProperty("backend.url", server)
                }
                a.click(R.id.btnCommit)
                // With the address back, the commit succeeds and opens the service-desk chat with
                // common_question 1.
                assertEquals(1, nextStarted { it.component?.className == ZB_ChatOfficialActivity::class.java.name }.getSerializableExtra("common_question"))
            }
            // the task is with people now: it is appealed once
            var refused = false
            // A second appeal on the same task must fail: onFailure runs and the refusal toast
            // appears.
            ArtificialPresenter(h, p.taskId).submit("""{"message":"再申诉一次试试"}""", object : ArtificialPresenter.Callback {
                override fun onSuccess() {}
                override fun onFailure() { refused = true }
            })
            waitFor { refused && toast() == "只有未通过的任务可以申诉" }
        }
    }

    @Test
    fun eachCpaScreenActsOnItsOwnTaskAndApplyingGivesUpTheRunningOne() {
        hall { h ->
            h.open(R.id.mZbRecyclerView, 0, CPA_TaskDetailsActivity::class.java).use {
                waitFor { it.get().tips() == "立即抢任务" }
                it.get().click(R.id.btnApply)
                waitFor { it.get().tips() == "立即提交" }
            }
            h.open(R.id.mZbRecyclerView, 1, CPA_TaskDetailsActivity::class.java).use { c ->
                val a = c.get()
                // The download box on 2002 is waited for before applying, so the apply starts from
                // a loaded screen.
                waitFor { a.tips() == "立即抢任务" && a.findViewById<View>(R.id.box_down_count).visibility == View.VISIBLE }
                a.click(R.id.btnApply)
                dialog().click(R.id.tv_cancel) // 查看任务: the running task, on its own screen
                started(CPA_TaskDetailsActivity::class.java).use {
                    assertEquals("2001", it.get().intent.getStringExtra("id"))
                    waitFor { it.get().tips() == "立即提交" }
                }
                a.click(R.id.btnApply) // back on 2002, for 2002
                assertTrue(dialog().isShowing)
                dialog().click(R.id.tv_confirm) // 放弃并领取
                waitToast("申请成功！")
                idleFor(600)
                assertTrue(nextStarted { it.action == Intent.ACTION_VIEW }.dataString!!.endsWith("/com.zb.walk.apk"))
            }
            h.open(R.id.mZbRecyclerView, 0, CPA_TaskDetailsActivity::class.java).use {
                waitFor { it.get().tips() == "立即抢任务" && it.get().findViewById<View>(R.id.box_down_count).visibility == View.VISIBLE }
            }
        }
    }

    @Test
    fun aTaskWithoutReviewPaysOnceItsAppHasBeenUsed() {
        hall { h ->
            h.open(R.id.mZbRecyclerView, 2, CPA_TaskDetailsActivity::class.java).use { c ->
                val a = c.get()
                // Task 2003 is the no-review kind; applying opens its apk link with ACTION_VIEW.
                waitFor { a.text(R.id.tv_desc) == "免审 | 编号 ZB2003" }
                a.click(R.id.btnApply)
                waitToast("申请成功！")
                idleFor(600)
                assertTrue(nextStarted { it.action == Intent.ACTION_VIEW }.dataString!!.endsWith("/com.zb.look.apk"))
                // back in the app a minute later
                SpStore.getInstance().put("cpa_install_time_2003", System.currentTimeMillis() - 61000)
                // Setting cpa_install_time_2003 to 61000 ms ago and then pausing and resuming the
                // screen is enough for the award dialog to show +0.3元.
                c.pause().resume()
                waitFor { dialog() is CpaAwardTipsDialog }
                assertEquals("+0.3元", dialog().text(R.id.tv_content))
            }
        }
    }
}
