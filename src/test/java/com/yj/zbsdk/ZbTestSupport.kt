package com.yj.zbsdk

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.core.manager.ConfigManager
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_findyr.ZbMainActivity
import com.zaltavia.module_findyr.noAds
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendServer
import java.io.File
import java.time.Duration

/** A fresh user (the app's session, handed to the SDK) on the server stand-in; no ads. */
fun newUser(name: String) {
    BackendServer.start()
    TokenManager.token = name + System.nanoTime()
    ConfigManager.getInstance().token = TokenManager.token
    noAds()
}

/** The next screen the app starts that match takes (others started meanwhile are passed over). */
fun nextStarted(match: (Intent) -> Boolean): Intent {
    var found: Intent? = null
    waitFor { found = found ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf(match); found != null }
    return found!!
}

/** The next screen of cls that the app starts, created. */
fun <T : Activity> started(cls: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(cls, nextStarted { it.component?.className == cls.name }).setup()

/** The task hall as the user opens it: the app's start, then the home tab's 任务榜 tile. */
fun hall(block: (ZbMainActivity) -> Unit) = Robolectric.buildActivity(MainActivity::class.java).setup().use { main ->
    waitFor { main.get().findViewById<View>(R.id.ll_task_rank) != null }
    main.get().click(R.id.ll_task_rank)
    started(ZbMainActivity::class.java).use { block(it.get()) }
}

fun Activity.count(list: Int) = findViewById<RecyclerView>(list).adapter!!.itemCount

/** Runs the main looper (and 20 ms of clock) until cond holds, at most 5 s. */
fun waitFor(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!cond() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    assertTrue(cond())
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun waitToast(text: String) = waitFor { toast() == text }

fun dialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.text(id: Int): String = (findViewById<View>(id) as TextView).text.toString()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun View.tap() {
    performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lets delayed work of ms run. */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The view id of list row pos (the row itself for id 0). */
fun Activity.row(list: Int, pos: Int, id: Int): View =
    findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(pos)!!.itemView.let { if (id == 0) it else it.findViewById(id) }

/** A tiny PNG (or other bytes) in the cache, as a picked file. */
fun pickedFile(name: String, png: Boolean = true): Uri {
    val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
    f.writeBytes(if (png) android.util.Base64.decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0) else "not a picture".toByteArray())
    return Uri.fromFile(f)
}

/** Answers the screen's pending picker with uri. */
fun Activity.pick(uri: Uri) {
    val request = shadowOf(this).nextStartedActivityForResult
    shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
}

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
