package com.zaltavia.core.main

import android.os.Looper
import com.zaltavia.core.main.view.FreedomBottomLinearLayout
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper (a frame's worth) until cond holds, as answers come back from the server. */
fun until(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!cond() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    assertTrue(cond())
}

/** The app started from its launcher, with bottom-bar entry index clicked. */
fun startTab(index: Int): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().findViewById<FreedomBottomLinearLayout>(R.id.bottom_bar).getChildAt(index).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}
