/*
 * Robolectric tests of shared services, run against a local stub backend that is started before
 * each test. The comment sheet fills its list from the server's comments for one content id and
 * closes when publish is clicked. A failed load shows the server's message as a toast. The SDK
 * credentials of the configured variant sign the query of the web page it opens. Each asynchronous
 * step is awaited with waitFor, which idles the main looper between checks so that callbacks
 * posted from other threads get delivered.
 */
package com.zaltavia.module_common

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.zaltavia.core.main.MainActivity
import com.zaltavia.module_common.comment.CommentDialog
import com.zaltavia.module_common.credentials.SdkCredentials
import com.zaltavia.utils.ResUtils
import com.zaltavia.utils.coder.MD5Coder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendServer
import stub.backend.CommentRoutes

@RunWith(RobolectricTestRunner::class)
class CommonServicesTest {
    @Before
    fun startServer() {
        BackendServer.start()
    }

    /**
     * Polls what every 10 ms for up to 10 seconds and idles the main looper each round. The final
     * assertTrue evaluates what once more, so a timeout fails the test instead of passing
     * silently.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!what() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what())
    }

    @Test
    fun commentSheetListsTheContentsCommentsAndPublishingClosesIt() {
        // The news-2 entry is a decoy. The assertions below expect exactly the two news-1
        // comments, which shows the sheet asks only for its own content id.
        CommentRoutes.comments["news-1"] = mutableListOf(mapOf("nickname" to "Ann", "content" to "first"), mapOf("nickname" to "Bo", "content" to "second"))
        CommentRoutes.comments["news-2"] = mutableListOf(mapOf("nickname" to "Cy", "content" to "other"))
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            CommentDialog().show(controller.get(), "news-1", "thread-1")
            val dialog = ShadowDialog.getLatestDialog()
            val list = dialog.findViewById<RecyclerView>(R.id.commentRecycle)
            // childCount counts laid-out rows, so waiting for 2 covers both the server response
            // and the adapter's layout pass.
            waitFor { list.childCount == 2 }
            assertEquals(listOf("first", "second"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() })
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.pb_loading).visibility)

            // Publish is clicked with nothing typed. The toast and the dismissed dialog are
            // checked only after idling, so the work the click posted has run.
            dialog.findViewById<View>(R.id.tv_publish).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("评论正在审核中...", ShadowToast.getTextOfLatestToast())
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun aFailedLoadShowsTheServersMessageAndKeepsTheLoadingMark() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            CommentDialog().show(controller.get(), "", "")
            // With empty ids the stub server answers with an error, and the test waits until its
            // message is the latest toast.
            waitFor { ShadowToast.getTextOfLatestToast() == "contentId missing" }
            // After a failed load the loading mark stays visible; the first test shows it hidden
            // only after a successful load.
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.pb_loading).visibility)
        }
    }

    @Test
    fun sdkGetsTheCredentialsOfTheConfiguredVariant() {
        // assets/app_config.json names the variant "yw"
        assertEquals(ResUtils.getString(R.string.yw_yw_appId), SdkCredentials.appId)
        assertEquals(ResUtils.getString(R.string.yw_yw_secret), SdkCredentials.secret)
        SdkCredentials.initSdk()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            SdkCredentials.openWebActivity()
            // Robolectric records started activities instead of launching them, so the web page is
            // built from the recorded intent.
            val started = shadowOf(controller.get()).nextStartedActivity
            val page = Robolectric.buildActivity(YwSDK_WebActivity::class.java, started).setup().get()
            // The page's first content child is a TextView that holds the address it was given.
            val address = (page.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as TextView
            // The signed part is everything after '?' up to &sign=. The check recomputes the sign
            // as the MD5 of that query with the secret appended. For example, query appid=A&x=1
            // with secret S must end in &sign= followed by MD5 of "appid=A&x=1S".
            val query = address.text.toString().substringAfter('?').substringBefore("&sign=")
            assertTrue(query.startsWith("appid=" + SdkCredentials.appId + "&"))
            assertTrue(address.text.endsWith("&sign=" + MD5Coder.encode(query + SdkCredentials.secret)))
        }
    }
}
