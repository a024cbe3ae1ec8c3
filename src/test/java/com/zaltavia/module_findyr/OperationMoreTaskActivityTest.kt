/*
 * Drives the more-task screen, opened by its route, under Robolectric and checks what each icon
 * does. Clicks set the login user id, start two task screens, share an invitation link through a
 * chooser, start IBXActivity with the high_cost flag, write a preference, ask for phone-state
 * permission, and finish on back. The second test drives the account icon against the
 * BackendServer's TaskRoutes. There, a per-day claim table and a coin map per token decide whether
 * a dialog or a toast answers. BackendServer.start() runs before each test and also returns the
 * base URL that the expected invitation page is built from.
 */
package com.zaltavia.module_findyr

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.aiyingli.ibxmodule.IBXActivity
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_common.manager.LoginManager
import kotlinx.android.synthetic.main.activity_operation_more_task.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendServer
import stub.backend.TaskRoutes
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OperationMoreTaskActivityTest {
    @Before
    fun server() {
        BackendServer.start()
    }

    private fun open() = openRoute<OperationMoreTaskActivity>("/moduleCoreFindyr/OperationMoreTaskActivity").get()

    /** The text that a's last share offers to the sending apps. */
    private fun shared(a: OperationMoreTaskActivity): String = shadowOf(a).nextStartedActivity.let {
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun eachButtonDoesItsJob() {
        val a = open()
        a.iv0.performClick()
        // iv0 copies the token's user id, as a string, into LoginManager.userId.
        assertEquals(TokenManager.getUseID().toString(), LoginManager.userId)

        a.iv1.performClick()
        assertEquals(DemoTaskActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.iv3.performClick()
        assertEquals(ZjswTaskActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // the invitation page on the app's server, which names the user
        val page = BackendServer.start() + "share?user_id=" + TokenManager.getUseID()
        a.iv2.performClick()
        val text = shared(a)
        // iv2's share appends an oaid parameter after the page, so only the prefix is fixed. The
        // text is then fetched as a URL, and the served page must name the user.
        assertTrue(text, text.startsWith("$page&oaid="))
        assertTrue(URL(text).readText().contains("用户 ${TokenManager.getUseID()} 邀请"))

        a.iv4.performClick()
        shadowOf(a).nextStartedActivity.let {
            assertEquals(IBXActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("high_cost", false))
        }

        a.iv5.performClick()
        assertTrue(a.getSharedPreferences("common_config", Context.MODE_PRIVATE).getBoolean("open", false))

        a.iv6.performClick()
        // iv6 shares the bare page, with no oaid parameter.
        assertEquals(page, shared(a))

        a.iv7.performClick()
        shadowOf(a).lastRequestedPermission.let {
            assertEquals(100, it.requestCode)
            assertEquals(Manifest.permission.READ_PHONE_STATE, it.requestedPermissions[0])
        }

        a.iv_back.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun accountDialogAnswersTheRewardQuery() {
        val a = open()
        // With an empty token the server answers 401, and the screen shows that code in the
        // dialog's tv_content.
        TokenManager.token = ""
        a.iv8.performClick()
        idle()
        assertEquals("账号状态异常（401）", ShadowDialog.getLatestDialog().findViewById<TextView>(com.zaltavia.view.R.id.tv_content).text.toString())

        TokenManager.token = "more-task-user"
        // Task "6" allows one claim a day, so the first click earns 100 coins and the second gets
        // the sold-out toast. ShadowToast.reset drops the earlier toasts so that await sees only
        // the new one.
        TaskRoutes.claimsPerDay["6"] = 1
        a.iv8.performClick()
        await { TaskRoutes.coins["more-task-user"] == 100 }
        ShadowToast.reset()

        a.iv8.performClick()
        await { ShadowToast.getTextOfLatestToast() == "今日已抢完，请明日再来" }

        // With the daily limit removed, the server answers with the not-configured toast and the
        // coin count stays at 100.
        TaskRoutes.claimsPerDay.remove("6")
        a.iv8.performClick()
        await { ShadowToast.getTextOfLatestToast() == "未配置" }
        assertEquals(100, TaskRoutes.coins["more-task-user"])
    }
}
