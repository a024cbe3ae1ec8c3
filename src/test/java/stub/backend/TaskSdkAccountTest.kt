package stub.backend

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.TaskDetailsApi
import com.yj.zbsdk.click
import com.yj.zbsdk.core.dialog.AsoTaskTipsDialog
import com.yj.zbsdk.core.utils.sp.SpStore
import com.yj.zbsdk.dialog
import com.yj.zbsdk.idleFor
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity
import com.yj.zbsdk.module.cpa.CPA_TaskDetailsActivity
import com.yj.zbsdk.pick
import com.yj.zbsdk.pickedFile
import com.yj.zbsdk.row
import com.yj.zbsdk.tap
import com.yj.zbsdk.text
import com.yj.zbsdk.waitFor
import com.yj.zbsdk.waitToast
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_findyr.newCard
import com.zaltavia.module_findyr.noAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** The user does the ASO task of this intent on the SDK's screen: applies (unless done before), fills its steps (a typed one, then a screenshot) and submits. */
fun doAsoTask(intent: Intent) = Robolectric.buildActivity(ASO_TaskDetailsActivity::class.java, intent).setup().use { c ->
    val a = c.get()
    waitFor { a.text(R.id.tv_apply) in listOf("立即报名", "提交任务") }
    if (a.text(R.id.tv_apply) == "立即报名") a.click(R.id.btnApply)
    waitFor { a.text(R.id.tv_apply) == "提交任务" }
    idleFor(600)
    SpStore.getInstance().put("aso_install_time_" + intent.getStringExtra("id"), 1L) // its app used long enough
    val steps = a.findViewById<RecyclerView>(R.id.mTaskValidateRecyclerView).adapter!!.itemCount
    if (steps > 1) (a.row(R.id.mTaskValidateRecyclerView, 0, R.id.et_answer) as EditText).setText("13800000000")
    a.row(R.id.mTaskValidateRecyclerView, steps - 1, R.id.iv_pic).tap()
    a.pick(pickedFile("proof.png"))
    waitToast("上传成功！")
    a.click(R.id.btnApply)
    dialog().let { if (it is AsoTaskTipsDialog && it.isShowing) it.click(R.id.tv_confirm) } // the submit tips, until accepted once
}

/** The people review of the user's submitted SDK tasks is over (a test may make its time short): it ends on the user's next call. */
fun reviewsDue(token: String) = ZbSdkRoutes.taken[token]!!.forEach { if (it.reviewAt > 0) it.reviewAt = 1 }

/** One catalogue of tasks for the home tab and the task SDK, one session and one account per user. */
@RunWith(RobolectricTestRunner::class)
class TaskSdkAccountTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val pool = ArrayList(HomeRoutes.sdkTasks)
    private lateinit var token: String
    private val user get() = HomeRoutes.user(token)

    @Before
    fun setUp() {
        BackendServer.start()
        noAds()
        token = "sdk-" + UUID.randomUUID()
        TokenManager.token = token
    }

    @After
    fun tearDown() {
        HomeRoutes.sdkTasks.clear()
        HomeRoutes.sdkTasks.addAll(pool)
    }

    /** Like waitFor, with room for the home tab's chain of calls on a busy machine. */
    private fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!runCatching(cond).getOrDefault(false) && System.currentTimeMillis() < end) { Thread.sleep(10); idleFor(20) }
        assertTrue(cond())
    }

    private fun home(block: (MainActivity) -> Unit) = Robolectric.buildActivity(MainActivity::class.java).setup().use {
        waitFor { it.get().findViewById<TextView>(R.id.tv_balance) != null }
        block(it.get())
        ShadowDialog.getShownDialogs().forEach { d -> d.dismiss() }
    }

    @Test
    fun anSdkTaskApprovedLetsTheHomeTabClaimItsPacket() {
        HomeRoutes.sdkTasks.retainAll(listOf("1001"))
        user.waits.add(HomeRoutes.Wait(1, "1.00", "w1", 1))
        // the cash packet's task, asked for as the home tab asks (completeTask), is the SDK's catalogue task
        val vm = HomeViewModel(app)
        vm.completeTask(1)
        waitFor { vm.taskDetailEvent.value != null }
        val task = vm.taskDetailEvent.value!!.data
        assertEquals(listOf("1001", 1, 1), listOf(task.task_id, task.kind, user.waits[0].status))
        // started as the home tab starts a kind-1 task, its SDK screen knows it; applying there starts it, its approval readies the packet
        val opened = Robolectric.buildActivity(MainActivity::class.java).setup().use {
            TaskDetailsApi.getInstance().openAsoTaskDetails(task.task_id, 0, task.type, "0")
            shadowOf(it.get()).nextStartedActivity
        }
        doAsoTask(opened)
        waitFor { user.waits[0].status == 3 }
        home { a ->
            val rows = a.findViewById<android.widget.LinearLayout>(R.id.ll_wait_get)
            until { rows.childCount == 2 } // the packet, and the sign-in packet listed last
            rows.getChildAt(0).performClick()
            // the packet and the task's price (1.5) in the one account
            until { a.findViewById<TextView>(R.id.tv_balance).text == "+2.50" }
        }
    }

    @Test
    fun aTaskReviewedByPeoplePassesOnTheUsersNextCallOnceItsTimeIsUp() {
        HomeRoutes.sdkTasks.retainAll(listOf("1002"))
        val card = newCard()
        doAsoTask(Intent(app, ASO_TaskDetailsActivity::class.java).putExtra("id", card.task.task_id))
        val mine = ZbSdkRoutes.taken[token]!!.single()
        waitFor { mine.reviewAt > System.currentTimeMillis() / 1000 + 47 * 3600 }
        val vm = HomeViewModel(app)
        vm.loadDoubleCardIndex(card.id)
        waitFor { vm.doubleCardIndexEvent.value != null }
        assertEquals(listOf("2", 0), listOf(mine.status, card.tasksHas))
        // the review time is up (a test may make it short): the user's next call sees the result
        mine.reviewAt = 1
        vm.loadDoubleCardIndex(card.id)
        waitFor { vm.doubleCardIndexEvent.value!!.data.busData.progress[0].complete }
        assertEquals("3", mine.status)
        // a proof that does not hold fails its review, and moves nothing on
        val wrong = ZbSdkRoutes.UserTask("U-wrong", ZbSdkRoutes.catalogue["1001"], "2", 0).apply { reviewAt = 1 }
        ZbSdkRoutes.taken[token]!!.add(wrong)
        vm.loadDoubleCardIndex(card.id)
        waitFor { wrong.status == "4" }
        assertEquals("2", user.balance.toPlainString())
    }

    @Test
    fun twoAppUsersSeeTheirOwnSdkTasksAndUploadsCarryTheAppsIds() {
        TokenManager.useID = 7
        val cpa = Intent(app, CPA_TaskDetailsActivity::class.java).putExtra("id", "2001")
        Robolectric.buildActivity(CPA_TaskDetailsActivity::class.java, cpa).setup().use { c ->
            val a = c.get()
            waitFor { a.text(R.id.tvNormalTips) == "立即抢任务" }
            a.click(R.id.btnApply)
            waitFor { a.text(R.id.tvNormalTips) == "立即提交" }
            a.row(R.id.mTaskValidateRecyclerView, 2, R.id.iv_pic).tap()
            a.pick(pickedFile("mine.png"))
            waitToast("上传成功！")
        }
        assertEquals(1, ZbSdkRoutes.uploads.keys.count { it.endsWith("_yw_7_2_audio_screenshot.jpg") })
        TokenManager.token = "$token-other"
        Robolectric.buildActivity(CPA_TaskDetailsActivity::class.java, cpa).setup().use { c ->
            waitFor { c.get().text(R.id.tvNormalTips) == "立即抢任务" }
        }
        TokenManager.token = token
        Robolectric.buildActivity(CPA_TaskDetailsActivity::class.java, cpa).setup().use { c ->
            waitFor { c.get().text(R.id.tvNormalTips) == "立即提交" }
        }
    }
}
