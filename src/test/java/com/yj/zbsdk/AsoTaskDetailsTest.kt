/*
 * Robolectric tests that drive the ASO task screen through its flow. They cover loading a task by
 * id, applying, the countdown, picking and uploading a step screenshot, submitting and the review
 * dialogs that follow. They also cover giving up, collecting, the rule page and an id the server
 * does not know. Steps wait on the screen's asynchronous answers through waitFor and waitToast,
 * with only short idleFor pauses.
 */
package com.yj.zbsdk

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.yj.zbsdk.core.dialog.AsoAuditFailDialog
import com.yj.zbsdk.core.dialog.AsoAuditFailDialog1
import com.yj.zbsdk.core.dialog.AsoAuditSuccessDialog
import com.yj.zbsdk.core.dialog.AsoTaskTipsDialog
import com.yj.zbsdk.dialog.ZbGiveUpNoticeDialog
import com.yj.zbsdk.core.utils.sp.SpStore
import com.yj.zbsdk.module.WebViewActivity
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AsoTaskDetailsTest {
    /**
     * Runs newUser with "aso" before each test. The tests below expect every task to start
     * unapplied and uncollected.
     */
    @Before
    fun setUp() = newUser("aso")

    /**
     * Builds the screen for the id up to resumed, then waits until the title is filled, which
     * marks the details as loaded. Callers close the controller through use.
     */
    private fun open(id: String): ActivityController<ASO_TaskDetailsActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ASO_TaskDetailsActivity::class.java).putExtra("id", id)
        val c = Robolectric.buildActivity(ASO_TaskDetailsActivity::class.java, intent).setup()
        waitFor { c.get().text(R.id.tv_title).isNotEmpty() }
        return c
    }

    /** Applies, waits for the task to start, picks uri as the first screenshot and submits. */
    private fun ASO_TaskDetailsActivity.applyPickAndSubmit(uri: android.net.Uri) {
        click(R.id.btnApply)
        waitToast("申请成功！")
        waitFor { text(R.id.tv_apply) == "提交任务" }
        idleFor(600)
        usedLongEnough()
        // Row 0 of the validate list is 1001's screenshot step; tapping its picture opens the
        // picker that pick answers.
        row(R.id.mTaskValidateRecyclerView, 0, R.id.iv_pic).tap()
        pick(uri)
        waitToast("上传成功！")
        click(R.id.btnApply)
    }

    /** The task's app has been used for its time (the start time backdated). */
    private fun usedLongEnough() = SpStore.getInstance().put("aso_install_time_1001", 1L)

    @Test
    fun loadsAcceptsCountsDownAndSubmitsAPickedScreenshot() {
        open("1001").use { c ->
            val a = c.get()
            assertEquals("1.5元", a.text(R.id.tvNormalPrice))
            assertEquals("立即报名", a.text(R.id.tv_apply))
            // Before applying, tapping the screenshot only brings a toast.
            a.row(R.id.mTaskValidateRecyclerView, 0, R.id.iv_pic).tap()
            assertEquals("请先报名！", toast())

            a.click(R.id.btnApply)
            waitToast("申请成功！")
            waitFor { a.text(R.id.tv_apply) == "提交任务" }
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.boxDownProgress).visibility)
            // The regex accepts remaining times from 00:50:00 to 00:59:59, so the countdown has
            // just begun.
            waitFor { a.text(R.id.tvNomalTips).matches(Regex("剩余时间00:5\\d:\\d\\d")) }
            a.click(R.id.btnApply)
            // Submitting with no screenshot is refused with the step-1 toast.
            assertEquals("请完成步骤1手机截图!", toast())
            idleFor(600)
            a.row(R.id.mTaskValidateRecyclerView, 0, R.id.iv_pic).tap()
            // Until the use time is served, the picture cannot be picked.
            assertEquals("请先完成任务！", toast())
            // Backdating at the end of the first opening lets the second opening find the time
            // served.
            usedLongEnough()
        }
        // reopened, the applied task is submitted as the user's task
        open("1001").use { c ->
            val a = c.get()
            // The reopened screen reads the applied state back, so the button already offers to
            // submit.
            assertEquals("提交任务", a.text(R.id.tv_apply))
            a.row(R.id.mTaskValidateRecyclerView, 0, R.id.iv_pic).tap()
            a.pick(pickedFile("home.png"))
            waitToast("上传成功！")
            a.click(R.id.btnApply)
            // Submitting shows the tips dialog first; only confirming it sends the task, and the
            // success dialog shows the price 1.5元 as the amount.
            assertTrue(dialog() is AsoTaskTipsDialog)
            dialog().click(R.id.tv_confirm)
            waitFor { dialog() is AsoAuditSuccessDialog }
            assertEquals("1.5元", dialog().text(R.id.tv_amount))
            dialog().click(R.id.tv_confirm)
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun unrecognisedScreenshotMayBeSentAgainThenGoesToPeople() {
        open("1001").use { c ->
            val a = c.get()
            a.applyPickAndSubmit(pickedFile("shot.txt", png = false))
            dialog().click(R.id.tv_confirm)
            waitFor { dialog() is AsoAuditFailDialog }
            dialog().click(R.id.tv_confirm)
            assertTrue(!a.isFinishing)

            a.click(R.id.btnApply)
            waitFor { dialog() is AsoAuditFailDialog1 }
            // Only the deadline's shape is checked, two digits each for month, day and hour, since
            // its value moves with the clock.
            assertTrue(dialog().text(R.id.dialog_desc).matches(Regex("人工将于\\d\\d月\\d\\d日\\d\\d点前完成审核")))
        }
    }

    @Test
    fun aCompressedScreenshotLeavesThePickedPictureAsItWas() {
        // The picked file's bytes are read before the upload and compared after it, so any
        // compression has to leave the source file as it was.
        open("1002").use { c -> // 1002's screenshots are sent compressed
            val a = c.get()
            a.click(R.id.btnApply)
            waitFor { a.text(R.id.tv_apply) == "提交任务" }
            idleFor(600)
            // 1002's own start-time key, by the same aso_install_time_<id> pattern as
            // usedLongEnough.
            SpStore.getInstance().put("aso_install_time_1002", 1L)
            val shot = pickedFile("shot.jpeg")
            val picked = File(shot.path!!).readBytes()
            // In 1002 the screenshot step is row 1 of the validate list, not row 0 as in 1001.
            a.row(R.id.mTaskValidateRecyclerView, 1, R.id.iv_pic).tap()
            a.pick(shot)
            waitToast("上传成功！")
            assertArrayEquals(picked, File(shot.path!!).readBytes())
        }
    }

    @Test
    fun theRulePagesArePlainPages() {
        open("1001").use { c ->
            c.get().click(R.id.btn_statement)
            // The disclaimer button starts WebViewActivity with a url extra; the test then fetches
            // that url over the network, so it needs the page to be reachable.
            val url = nextStarted { it.component?.className == WebViewActivity::class.java.name }.getStringExtra("url")
            assertTrue(java.net.URL(url).readText().contains("<title>免责声明</title>"))
        }
    }

    @Test
    fun aTaskThatIsGoneSaysSoAndCloses() {
        // Built directly instead of through open, because open waits for a title that an unknown
        // id never fills.
        val intent = Intent(RuntimeEnvironment.getApplication(), ASO_TaskDetailsActivity::class.java).putExtra("id", "404")
        Robolectric.buildActivity(ASO_TaskDetailsActivity::class.java, intent).setup().use { c ->
            waitToast("该任务已失效！")
            assertTrue(c.get().isFinishing)
        }
    }

    @Test
    fun givingUpShowsTheNoticeAndFreesTheTask() {
        open("1001").use { c ->
            val a = c.get()
            a.click(R.id.btnApply)
            waitFor { a.text(R.id.tv_apply) == "提交任务" }
            a.click(R.id.tv_giveup_task)
            // Confirming the give-up notice finishes the screen, and a new opening finds the task
            // open to apply again.
            val notice = dialog() as ZbGiveUpNoticeDialog
            assertEquals("确认放弃该任务么？", notice.text(R.id.tv_desc))
            notice.click(R.id.tv_confirm)
            waitFor { a.isFinishing }
        }
        open("1001").use { assertEquals("立即报名", it.get().text(R.id.tv_apply)) }
    }

    @Test
    fun collectingATaskIsKeptByTheServer() {
        open("1002").use { c ->
            val a = c.get()
            assertEquals("收藏", a.text(R.id.btnCollect))
            // Collecting flips the button text. A new opening reads the state back as collected,
            // and a second tap turns it back.
            a.click(R.id.btnCollect)
            waitToast("收藏成功")
            assertEquals("已收藏", a.text(R.id.btnCollect))
        }
        open("1002").use { c ->
            assertEquals("已收藏", c.get().text(R.id.btnCollect))
            c.get().click(R.id.btnCollect)
            waitFor { c.get().text(R.id.btnCollect) == "收藏" }
        }
    }
}
