package com.zaltavia.core.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltavia.core.main.view.FreedomBottomLinearLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import java.time.Duration

/**
 * Not a test (surefire leaves it out of `verify`): the README's start command. Starts the server
 * stand-in and the launcher under Robolectric, chooses the bottom-bar entry -Dapp.tab names (0 by default), and prints the
 * screen's views with their texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        BackendServer.start()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val tab = System.getProperty("app.tab", "0").toInt()
            activity.findViewById<FreedomBottomLinearLayout>(R.id.bottom_bar).getChildAt(tab).performClick()
            // the app's first calls answered: the screen has stayed the same for a second (10 s at most)
            val end = System.currentTimeMillis() + 10000
            var shown = ""
            var since = System.currentTimeMillis()
            while (System.currentTimeMillis() - since < 1000 && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                val now = StringBuilder().also { screen(activity.window.decorView, 0, it) }.toString()
                if (now != shown) since = System.currentTimeMillis()
                shown = now
            }
            println("== ${activity.javaClass.name}")
            print(shown)
        }
    }

    private fun screen(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        out.append("  ".repeat(depth) + view.javaClass.simpleName + id + text + "\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) screen(view.getChildAt(i), depth + 1, out)
    }
}
