/*
 * Robolectric tests of the app's dialog helpers. Each test calls a static show on one host
 * activity, reaches the newest dialog through ShadowDialog, clicks views by id and idles the main
 * looper before it asserts. Listener callbacks append names to calls, so each test checks the
 * order and count of callbacks as one list. The award family is table-driven through Case. The
 * other tests cover text branches chosen by type and kind, the remind toggle, the empty-input
 * check, the loading and update dialogs and the account dialog.
 */
package com.zaltavia.view.dialog

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.view.R
import com.zaltavia.view.loading.DouyinLoadingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh activity
     * and an empty calls list.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = ArrayList<String>()

    /**
     * Every helper works on the newest dialog only. Once a second dialog is shown, the first can
     * be reached only through a reference kept earlier.
     */
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()
    private fun text(id: Int) = latest().findViewById<TextView>(id).text.toString()
    private fun visibility(id: Int) = latest().findViewById<View>(id).visibility
    private fun click(id: Int) {
        latest().findViewById<View>(id).performClick()
        // Idling runs any work the click posted to the main looper, such as a dismiss or a
        // callback, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** One dialog of the award family: show(ctx, amount, listener), then what close and the main control do. */
    private class Case(val name: String, val closeCall: String?, val mainId: Int, val mainCall: String, val mainCloses: Boolean,
                       val show: (Context, (String) -> Unit) -> Unit)

    /**
     * Each entry shows amount 8.88 with a listener that forwards each callback name to f. For
     * example, double card award 4 sends close from the icon and acquire from fl_acquire, then
     * closes. Tomorrow sign sends big and stays open. The newer background entry reuses
     * OperationNewerDialog, with the background view as its main control.
     */
    private val family = listOf(
        Case("cash package", null, R.id.fl_acquire, "acquire", true) { c, f -> OperationCashPackageDialog.show(c, "8.88", object : OperationCashPackageDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("complete task", null, R.id.iv_acquire, "acquire", true) { c, f -> OperationCompleteTaskDialog.show(c, "8.88", object : OperationCompleteTaskDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("double award", null, R.id.fl_acquire, "acquire", true) { c, f -> OperationDoubleAwardDialog.show(c, "8.88", object : OperationDoubleAwardDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("double card award", null, R.id.fl_acquire, "acquire", true) { c, f -> OperationDoubleCardAwardDialog.show(c, "8.88", object : OperationDoubleCardAwardDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("double card award 1", "acquire", R.id.fl_acquire, "acquire", true) { c, f -> OperationDoubleCardAwardDialog1.show(c, "8.88", object : OperationDoubleCardAwardDialog1.OnClick { override fun acquire() = f("acquire") }) },
        Case("double card award 2", "acquire", R.id.fl_acquire, "acquire", true) { c, f -> OperationDoubleCardAwardDialog2.show(c, "8.88", object : OperationDoubleCardAwardDialog2.OnClick { override fun acquire() = f("acquire") }) },
        Case("double card award 3", "acquire", R.id.fl_acquire, "acquire", true) { c, f -> OperationDoubleCardAwardDialog3.show(c, "8.88", object : OperationDoubleCardAwardDialog3.OnClick { override fun acquire() = f("acquire") }) },
        Case("double card award 4", "close", R.id.fl_acquire, "acquire", true) { c, f -> OperationDoubleCardAwardDialog4.show(c, "8.88", object : OperationDoubleCardAwardDialog4.OnClick { override fun acquire() = f("acquire"); override fun close() = f("close") }) },
        Case("double card result", null, R.id.fl_acquire, "acquire", true) { c, f -> OperationDoubleCardResultDialog.show(c, "8.88", object : OperationDoubleCardResultDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("sign package", "acquire", R.id.fl_acquire, "acquire", true) { c, f -> OperationSignPackageDialog.show(c, "8.88", object : OperationSignPackageDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("double card (video)", null, R.id.fl_video, "acquire", false) { c, f -> OperationDoubleCardDialog.show(c, "8.88", object : OperationDoubleCardDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("newer", null, R.id.fl_acquire, "acquire", false) { c, f -> OperationNewerDialog.show(c, "8.88", object : OperationNewerDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("newer background", null, R.id.view_bg, "acquire", false) { c, f -> OperationNewerDialog.show(c, "8.88", object : OperationNewerDialog.OnClick { override fun acquire() = f("acquire") }) },
        Case("tomorrow sign", null, R.id.fl_big, "big", false) { c, f -> OperationTomorrowSignDialog.show(c, "8.88", object : OperationTomorrowSignDialog.OnClick { override fun big() = f("big") }) },
        Case("tomorrow cash", null, R.id.fl_big, "big", true) { c, f -> OperationTomorrowCashDialog.show(c, true, "8.88", object : OperationTomorrowCashDialog.OnClick { override fun big() = f("big") }) },
    )

    @Test
    fun awardFamilyShowsTheAmountAndEachControlDoesWhatItsCodeSays() {
        for (case in family) {
            // The list is cleared before each show, so the close check and the main check each see
            // only their own callbacks.
            calls.clear()
            case.show(activity) { calls.add(it) }
            // The case name is the assertion message, so a failure names the dialog.
            assertEquals(case.name, "8.88", text(R.id.tv_amount))
            assertEquals(case.name, "元", text(R.id.tv_unit))
            click(R.id.iv_close)
            assertFalse(case.name, latest().isShowing)
            // listOfNotNull turns a null closeCall into an empty expected list, meaning the icon
            // closed the dialog without calling the listener.
            assertEquals(case.name, listOfNotNull(case.closeCall), calls)

            calls.clear()
            // A fresh dialog is needed because the close check dismissed the previous one.
            case.show(activity) { calls.add(it) }
            click(case.mainId)
            assertEquals(case.name, listOf(case.mainCall), calls)
            // The dialog should still be showing exactly when mainCloses is false.
            assertEquals(case.name, !case.mainCloses, latest().isShowing)
        }
    }

    /** Shown twice (the second before the first is closed): close on the first closes the first. */
    @Test
    fun closeOnAnEarlierDialogClosesThatDialogNotTheLatest() {
        // Builds name-to-show pairs: the whole family with listeners that ignore their callbacks,
        // plus three dialogs whose show takes different arguments.
        val shows = family.map { c -> c.name to { c.show(activity) {} } } + listOf(
            "really award" to { OperationReallyAwardDialog.show(activity, "2", object : OperationReallyAwardDialog.OnClick { override fun acquire(isRemind: Boolean) {} }) },
            "acquire award" to { OperationTaskAcquireAwardDialog.show(activity, 1, "1.5", "0.5", object : OperationTaskAcquireAwardDialog.OnClick { override fun acquire() {} }) },
            "get task" to { OperationGetTaskDialog.show(activity, 3, 0, "", "看资讯", "0.3", "0.6", object : OperationGetTaskDialog.OnClick { override fun acquire() {}; override fun exchange() {} }) })
        for ((name, show) in shows) {
            show()
            // Each dialog is captured right after its show, because latest() moves on to the next
            // one.
            val first = latest()
            show()
            val second = latest()
            // Closing the first instance must dismiss that instance, so each show has to bind the
            // close to its own dialog and not to whichever dialog is newest.
            first.findViewById<View>(R.id.iv_close).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(name, first.isShowing)
            assertTrue(name, second.isShowing)
            // The second dialog is dismissed by hand so it does not stay open while the next pair
            // runs.
            second.dismiss()
        }
    }

    @Test
    fun acquireAwardTitlesFollowTheTypeAndBothButtonsAcquire() {
        // One listener serves both dialogs. The close icon of the type-1 dialog and the confirm of
        // the type-2 dialog each add one acquire.
        val listener = object : OperationTaskAcquireAwardDialog.OnClick { override fun acquire() { calls.add("acquire") } }
        OperationTaskAcquireAwardDialog.show(activity, 1, "1.5", "0.5", listener)
        // Type 1 chooses this title and hides tv_extra. Type 2 below chooses the other title and
        // shows tv_extra.
        assertEquals("现金红包变大成功", text(R.id.tv_title))
        assertEquals(View.GONE, visibility(R.id.tv_extra))
        // The first two amounts appear as given, and tv_amount3 builds a sentence from the second
        // one, 0.5.
        assertEquals(listOf("1.5", "0.5", "明日现金红包已变大至0.5元"), listOf(R.id.tv_amount1, R.id.tv_amount2, R.id.tv_amount3).map { text(it) })
        click(R.id.iv_close)
        assertFalse(latest().isShowing)

        OperationTaskAcquireAwardDialog.show(activity, 2, "1.5", "0.5", listener)
        assertEquals("奖励领取成功", text(R.id.tv_title))
        assertEquals(View.VISIBLE, visibility(R.id.tv_extra))
        click(R.id.tv_confirm)
        assertFalse(latest().isShowing)
        assertEquals(listOf("acquire", "acquire"), calls)
    }

    @Test
    fun tomorrowCashWordsTheFirstAndTheLaterOffers() {
        val listener = object : OperationTomorrowCashDialog.OnClick { override fun big() {} }
        // The boolean alone selects the wording: true gives the first-offer title and button, and
        // false gives the continuing ones.
        OperationTomorrowCashDialog.show(activity, true, "0.3", listener)
        assertEquals(listOf("恭喜获得现金红包，点击可变大", "去变大"), listOf(text(R.id.tv_title), text(R.id.tv_btn)))
        OperationTomorrowCashDialog.show(activity, false, "0.3", listener)
        assertEquals(listOf("继续变大现金红包", "继续变大"), listOf(text(R.id.tv_title), text(R.id.tv_btn)))
    }

    @Test
    fun remindToggleDecidesWhatAcquireIsHanded() {
        val newer = object : OperationNewerResultDialog.OnClick { override fun acquire(isRemind: Boolean) { calls.add("newer $isRemind") } }
        OperationNewerResultDialog.show(activity, "0.3", "已存入余额", newer)
        // The amount fills both tv_amount1 and tv_amount3, and the second text appears in
        // tv_amount2.
        assertEquals(listOf("0.3", "已存入余额", "0.3"), listOf(R.id.tv_amount1, R.id.tv_amount2, R.id.tv_amount3).map { text(it) })
        // Acquire with the toggle untouched hands true, so remind starts on.
        click(R.id.fl_acquire)
        OperationNewerResultDialog.show(activity, "0.3", "", newer)
        // Clicking fl_xz turns remind off and hides the check mark iv_xz. The next acquire hands
        // false.
        click(R.id.fl_xz)
        assertEquals(View.GONE, visibility(R.id.iv_xz))
        click(R.id.fl_acquire)
        OperationNewerResultDialog.show(activity, "0.3", "", newer)
        // This close icon also reaches acquire and hands false, which gives the third newer entry.
        click(R.id.iv_close)
        assertFalse(latest().isShowing)

        val really = object : OperationReallyAwardDialog.OnClick { override fun acquire(isRemind: Boolean) { calls.add("really $isRemind") } }
        OperationReallyAwardDialog.show(activity, "2", really)
        assertEquals("2", text(R.id.tv_amount))
        // Two toggles restore the default, so this acquire hands true.
        click(R.id.fl_xz)
        click(R.id.fl_xz)
        click(R.id.fl_acquire)
        OperationReallyAwardDialog.show(activity, "2", really)
        click(R.id.fl_xz)
        click(R.id.fl_acquire)
        OperationReallyAwardDialog.show(activity, "2", really)
        // Closing this dialog calls no listener method, so the list holds only two really entries.
        click(R.id.iv_close)
        assertFalse(latest().isShowing)
        assertEquals(listOf("newer true", "newer false", "newer false", "really true", "really false"), calls)
    }

    @Test
    fun withdrawSuccessConfirmClosesThenAcquires() {
        OperationWithdrawSuccessDialog.show(activity, object : OperationWithdrawSuccessDialog.OnClick { override fun acquire() { calls.add("acquire") } })
        // Confirm both dismisses the dialog and calls acquire once.
        click(R.id.tv_confirm)
        assertFalse(latest().isShowing)
        assertEquals(listOf("acquire"), calls)
    }

    @Test
    fun getTaskShowsItsOfferWithTheTypeAndKindBranches() {
        val listener = object : OperationGetTaskDialog.OnClick {
            override fun acquire() { calls.add("acquire") }
            override fun exchange() { calls.add("exchange") }
        }
        // The five views that type and kind show or hide, compared as one list.
        val frames = listOf(R.id.fl_double_bg, R.id.fl_double1, R.id.fl_double2, R.id.ll1, R.id.view)
        // Type 3 with kind 0 shows all five views and gives tv_title2 its first label.
        OperationGetTaskDialog.show(activity, 3, 0, "", "看资讯", "0.3", "0.6", listener)
        assertEquals(listOf("看资讯", "0.3", "0.6", "额外奖励"), listOf(R.id.tv_title, R.id.tv_amount1, R.id.tv_amount2, R.id.tv_title2).map { text(it) })
        assertEquals(List(5) { View.VISIBLE }, frames.map { visibility(it) })
        // Exchange and start each call their listener method and leave the dialog open. Only the
        // icon closes it, and the icon calls nothing.
        click(R.id.tv_exchange)
        click(R.id.tv_start)
        assertTrue(latest().isShowing)
        click(R.id.iv_close)
        assertFalse(latest().isShowing)
        assertEquals(listOf("exchange", "acquire"), calls)

        // Kind 2 keeps the first three views, hides ll1 and view, and switches tv_title2 to its
        // other label.
        OperationGetTaskDialog.show(activity, 3, 2, "", "签到", "0.1", "0.2", listener)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), frames.map { visibility(it) })
        assertEquals("今日奖励", text(R.id.tv_title2))
        // With type 1, kind 3 hides all five views, and kind 4 shows only ll1 and view, the
        // reverse of kind 2's pattern.
        OperationGetTaskDialog.show(activity, 1, 3, "", "签到", "0.1", "0.2", listener)
        assertEquals(List(5) { View.GONE }, frames.map { visibility(it) })
        OperationGetTaskDialog.show(activity, 1, 4, "", "签到", "0.1", "0.2", listener)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), frames.map { visibility(it) })
    }

    @Test
    fun taskInProgressShowsTheTaskAndContinueAcquires() {
        val listener = object : OperationGetTaskIngDialog.OnClick { override fun acquire() { calls.add("acquire") } }
        // Type 3 shows fl_double. Type 1 below makes it INVISIBLE rather than GONE, so it keeps
        // its space.
        OperationGetTaskIngDialog.show(activity, 3, "", "试玩", "1.2", listener)
        assertEquals(listOf("试玩", "1.2"), listOf(text(R.id.tv_title), text(R.id.tv_amount)))
        assertEquals(View.VISIBLE, visibility(R.id.fl_double))
        // Close calls nothing, so the only entry comes later from continue.
        click(R.id.iv_close)
        OperationGetTaskIngDialog.show(activity, 1, "", "试玩", "1.2", listener)
        assertEquals(View.INVISIBLE, visibility(R.id.fl_double))
        click(R.id.tv_continue)
        assertFalse(latest().isShowing)
        assertEquals(listOf("acquire"), calls)
    }

    @Test
    fun invitationBindsACodeAndRefusesAnEmptyOne() {
        val listener = object : OperationInvitationDialog.OnClick {
            override fun close() { calls.add("close") }
            override fun giveUp() { calls.add("giveUp") }
            override fun binding(code: String) { calls.add("binding $code") }
        }
        OperationInvitationDialog.show(activity, listener)
        // An empty code shows a toast and calls nothing.
        click(R.id.tv_binding)
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast())
        latest().findViewById<EditText>(R.id.et_invitation_code).setText("AB12")
        // A non-empty code is passed to binding exactly as typed, and the dialog stays open.
        click(R.id.tv_binding)
        assertTrue(latest().isShowing)
        // Give up and the close icon each dismiss the dialog and call their own method, which
        // gives the order binding, giveUp, close.
        click(R.id.tv_give_up)
        assertFalse(latest().isShowing)
        OperationInvitationDialog.show(activity, listener)
        click(R.id.iv_close)
        assertFalse(latest().isShowing)
        assertEquals(listOf("binding AB12", "giveUp", "close"), calls)
    }

    @Test
    fun taskListComesFromLoadDataAndContinueRefreshes() {
        val listener = object : OperationGetTaskIngDialog1.OnClick {
            override fun refresh() { calls.add("refresh") }
            // loadData receives the dialog's list with a vertical LinearLayoutManager already set.
            // The test attaches a two-row adapter to see the rows render.
            override fun loadData(recyclerView: RecyclerView) {
                assertEquals(RecyclerView.VERTICAL, (recyclerView.layoutManager as LinearLayoutManager).orientation)
                recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = "任务$position" }
                    override fun getItemCount() = 2
                }
            }
        }
        OperationGetTaskIngDialog1.show(activity, listener)
        // Idled so the RecyclerView lays out its two rows before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = latest().findViewById<RecyclerView>(R.id.recycle)
        assertEquals(listOf("任务0", "任务1"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        // loadData records nothing and the close icon calls neither method, so calls stays empty.
        click(R.id.iv_close)
        assertEquals(emptyList<String>(), calls)
        OperationGetTaskIngDialog1.show(activity, listener)
        // Continue dismisses the dialog and calls refresh.
        click(R.id.tv_continue)
        assertFalse(latest().isShowing)
        assertEquals(listOf("refresh"), calls)
    }

    @Test
    fun cplTipsAddsYuanAndHandsItsBannerBeforeShowing() {
        val listener = object : YwCplTaskTipsDialog.OnClick {
            override fun onclick() { calls.add("start") }
            override fun getBanner(fl_banner: FrameLayout) {
                // Reads the static dialog field while getBanner runs. Both entries being false
                // shows the banner frame is handed over before the dialog is shown.
                calls.add("banner shown=${YwCplTaskTipsDialog.dialog!!.isShowing}")
                fl_banner.addView(TextView(fl_banner.context).apply { text = "广告" })
            }
        }
        YwCplTaskTipsDialog.show(activity, "10", "2", "0.5", "试玩游戏", "达到5级", listener)
        // The three amounts get 元 appended, and the two texts appear unchanged.
        assertEquals(listOf("10元", "2元", "0.5元", "试玩游戏", "达到5级"), listOf(R.id.tv_sum, R.id.tv_unit_price, R.id.tv_subsidy, R.id.tv_t1, R.id.tv_t2).map { text(it) })
        assertEquals("广告", (latest().findViewById<FrameLayout>(R.id.fl_banner).getChildAt(0) as TextView).text)
        // Back dismisses this dialog.
        latest().onBackPressed()
        assertFalse(latest().isShowing)
        // Empty texts still show the dialog and still call getBanner, which produces the second
        // banner entry.
        YwCplTaskTipsDialog.show(activity, "10", "2", "0.5", "", "", listener)
        click(R.id.btnStart)
        assertFalse(latest().isShowing)
        assertEquals(listOf("banner shown=false", "banner shown=false", "start"), calls)
    }

    /**
     * Flattens a view tree depth-first, with each view before its children, so a test can search
     * every descendant.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun loadingDialogShowsUntilCancelled() {
        LoadingDialog.show(activity)
        val first = latest()
        val shown = views(first.window!!.decorView)
        // The loading view and its fixed label are looked up by type and text anywhere in the
        // window, not by id.
        assertTrue(shown.any { it is DouyinLoadingView } && shown.any { it is TextView && it.text == "加载中..." })
        // A second show dismisses the earlier dialog and creates a new one, so two shows leave
        // only one showing.
        LoadingDialog.show(activity)
        assertFalse(first.isShowing)
        assertNotSame(first, latest())
        // cancel takes no dialog and dismisses the current one.
        LoadingDialog.cancel()
        assertFalse(latest().isShowing)
    }

    @Test
    fun updateDialogDownloadsTheApkAndAForcedOneStaysOpen() {
        // The shadow DownloadManager records enqueued requests, so the download can be checked
        // without a network.
        val manager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The last argument 0 keeps tv_cancel visible. The version is shown with a V prefix.
        UpdateDialog.show(activity, "发现新版本", "1.2.0", 12, "修复问题", "http://files.example/app.apk", 0)
        assertEquals(listOf("发现新版本", "V1.2.0", "修复问题"), listOf(R.id.tv_title, R.id.tv_version, R.id.tv_content).map { text(it) })
        assertEquals(View.VISIBLE, visibility(R.id.tv_cancel))
        click(R.id.tv_update)
        assertFalse(latest().isShowing)
        // requestCount - 1 is the index of the newest request.
        val request = shadowOf(manager.getRequest(manager.requestCount - 1L))
        assertEquals("http://files.example/app.apk", request.uri.toString())
        assertEquals("application/vnd.android.package-archive", request.mimeType)

        // Value 1 hides cancel and makes back leave the dialog open.
        UpdateDialog.show(activity, "发现新版本", "1.3.0", 13, "必须更新", "http://files.example/b.apk", 1)
        assertEquals(View.GONE, visibility(R.id.tv_cancel))
        latest().onBackPressed()
        assertTrue(latest().isShowing)
        // The forced dialog stays open, changes the button text and enqueues a second request, so
        // the count reaches 2.
        click(R.id.tv_update)
        assertTrue(latest().isShowing)
        assertEquals("正在下载...", text(R.id.tv_update))
        assertEquals(2, manager.requestCount)
    }

    @Test
    fun accountDialogShowsTheCodeHandsItsAdFramesAndCompletes() {
        val frames = ArrayList<FrameLayout>()
        // The listener receives the dialog's four ad frames, and confirm calls complete.
        AccountDialog3_2.show(activity, 1, "1003", object : AccountDialog3_2.AccountDialog3_2Listener {
            override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                frames += listOf(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
            }
            override fun complete() { calls.add("complete") }
        })
        // The code is placed in parentheses after the status text.
        assertEquals("账号状态异常（1003）", text(R.id.tv_content))
        // Equality here compares the views themselves, so the frames handed out must be the
        // dialog's own views, in parameter order.
        assertEquals(listOf(R.id.fl_layout, R.id.fl_container, R.id.fl_layout_csj, R.id.fl_container_csj).map { latest().findViewById<View>(it) }, frames)
        click(R.id.tv_confirm)
        assertFalse(latest().isShowing)
        assertEquals(listOf("complete"), calls)
    }
}
