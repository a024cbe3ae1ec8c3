/*
 * Tests OperationMiddleTaskActivity against the BackendServer. The screen is opened through its
 * route with a waiting packet of type 3 that points at a card made by newCard. Each test sets the
 * card's task and status in HomeRoutes, opens the screen, and checks which panel, dialog or next
 * screen follows. Started screens are read from the application's intent queue rather than
 * launched. The user getter looks up HomeRoutes by the current token on every access, so it
 * follows the token that setUp replaces for each test.
 */
package com.zaltavia.module_findyr

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duoyou.task.openapi.DyAdDetailActivity
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.api.http.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stub.backend.HomeRoutes
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class OperationMiddleTaskActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val user get() = HomeRoutes.user(TokenManager.token)

    @Before
    fun setUp() {
        BackendServer.start()
        // nanoTime gives each test a token of its own, and with it a user record of its own.
        TokenManager.token = "middle-" + System.nanoTime()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * The wait's amount, 0.50, is the packet base; tv_amount2 shows this base plus the offered
     * task's amount.
     */
    private fun open(card: HomeRoutes.Card): ActivityController<OperationMiddleTaskActivity> =
        openRoute("/moduleCoreFindyr/OperationMiddlePackageKeepActivity", YwCashIndexData.Wait(3, "0.50", "", card.id, 3))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsTheWaitingPacketsAndTheCardsTaskWhichOnly换一个Swaps() {
        // The card starts with no task, so loading the screen has to hand it one.
        val card = newCard().apply { task = null }
        user.waits.add(HomeRoutes.Wait(1, "1.20", "w-cash", 1))
        val controller = open(card)
        val a = controller.get()
        await { a.shown(R.id.fl_task) && a.findViewById<LinearLayout>(R.id.ll_wait_get).childCount >= 2 }
        val waits = a.findViewById<LinearLayout>(R.id.ll_wait_get)
        assertEquals(listOf("翻倍奖励 立即领取 1.00", "现金红包 立即领取 1.20"), (0 until 2).map { i ->
            listOf(R.id.tv_title, R.id.tv_status, R.id.tv_amount).joinToString(" ") { waits.getChildAt(i).findViewById<TextView>(it).text }
        })
        // the card's task to start, its amount added to the packet's
        val task = card.task
        // tv_amount2 reads 0.80, which is the 0.50 packet plus the card task's amount.
        assertEquals(listOf(task.title, "0.80"), listOf(a.text(R.id.tv_title_task), a.text(R.id.tv_amount2)))
        // the card's status 3 refreshes the panel, on each load: the same task; 换一个 gives another
        controller.pause().resume()
        // Sleeping and then idling gives any reload time to land before the test checks that the
        // card kept the same task object.
        Thread.sleep(500)
        idle()
        assertTrue(task === card.task && a.text(R.id.tv_title_task) == task.title)
        a.findViewById<View>(R.id.tv_exchange).performClick()
        await { card.task !== task && a.text(R.id.tv_title_task) == card.task.title }
        a.findViewById<View>(R.id.tv_start).performClick()
        // The start button opens the SDK screen for the task's kind, ASO for kind 1 and CPA
        // otherwise, with the task id in the "id" extra.
        shadowOf(app).nextStartedActivity.let {
            assertEquals((if (card.task.kind == 1) ASO_TaskDetailsActivity::class else CPA_TaskDetailsActivity::class).java.name, it.component!!.className)
            assertEquals(card.task.task_id, it.getStringExtra("id"))
        }
        // started in the task SDK, and back (a later resume): the task in progress, kept by the status-3 refresh
        HomeRoutes.started(TokenManager.token, card.task.task_id)
        controller.pause().resume()
        await { a.shown(R.id.fl_task_ing) }
        assertEquals(listOf(card.task.title, "0.80"), listOf(a.text(R.id.tv_title_ing), a.text(R.id.tv_amount_ing)))
        assertTrue(!a.shown(R.id.fl_task))
    }

    @Test
    fun offersADuoyouTaskOrTheListInProgress() {
        // The catalogue is saved and emptied so that no SDK task can be handed out. The finally
        // block puts it back even when an assertion fails.
        val saved = ArrayList(HomeRoutes.sdkTasks)
        HomeRoutes.sdkTasks.clear()
        try {
            val card = newCard().apply { status = 6 }
            // no task to hand out (status -1): a random task of the Duoyou wall
            val a = open(card).get()
            await { a.text(R.id.tv_title_task).isNotEmpty() }
            val offered = user.dyTasks.first { it.title == a.text(R.id.tv_title_task) }
            // The expected amount is 0.50 plus the task's first_trial member_income_desc, summed
            // as BigDecimal so the string matches. For example, 0.50 + 1.2 gives 1.70.
            assertEquals("0.50".toBigDecimal().add(offered.first_trial["member_income_desc"]!!.toBigDecimal()).toString(), a.text(R.id.tv_amount2))
            a.findViewById<View>(R.id.tv_start).performClick()
            // The start button opens a dialog, and that dialog's btnStart leads on to
            // DyAdDetailActivity.
            ShadowDialog.getLatestDialog().findViewById<View>(com.zaltavia.view.R.id.btnStart).performClick()
            shadowOf(app).nextStartedActivity.let {
                assertEquals(DyAdDetailActivity::class.java.name, it.component!!.className)
                assertEquals(offered.advert_id, it.getStringExtra("advert_id"))
            }
            // a task already attended: the list in progress instead
            user.dyTasks[1].attending = 1
            // With dyTasks[1] attended, opening the screen again shows a dialog that lists that
            // one task.
            open(card)
            await { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(com.zaltavia.view.R.id.recycle)?.adapter?.itemCount == 1 }
        } finally {
            HomeRoutes.sdkTasks.addAll(saved)
        }
    }

    @Test
    fun theDoubleCardAwardDialogLeadsOn() {
        // A card at status 4 opens straight into the award dialog, which shows 2.00.
        val card = newCard().apply { status = 4 }
        val a = open(card).get()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("2.00", dialog.findViewById<TextView>(R.id.tv_amount).text.toString())
        dialog.findViewById<View>(R.id.fl_acquire).performClick()
        shadowOf(app).nextStartedActivity.let {
            assertEquals(OperationWithdrawPackageKeepActivity::class.java.name, it.component!!.className)
            assertEquals(card.id, it.getStringExtra("obj"))
        }
        // a claimed card (status 5) is made bigger by the video, and the screen closes
        card.status = 5
        val b = open(card).get()
        // At status 5 the new screen finishes by itself and the card moves to status 6. The first
        // screen is a separate instance and stays open.
        await { b.isFinishing }
        assertEquals(6, card.status)
        assertTrue(!a.isFinishing)
    }
}
