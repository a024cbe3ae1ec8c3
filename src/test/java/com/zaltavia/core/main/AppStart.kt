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
            shadowOf(Looper.getMainLooper()).idle()
            println("== ${activity.javaClass.name}")
            print(activity.window.decorView, 0)
        }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
