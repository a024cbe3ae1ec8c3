/*
 * Checks the launcher's bottom bar: its six entries and their labels, which label takes the
 * selected colour #DDBC58 (the others show #9AA7BB) as entries are clicked, and what choosing the
 * already-selected video entry again does to its children and to the EventBus. The test instance
 * itself is an EventBus subscriber that records every TabSelectEvent into events. Only the second
 * test registers it, and it is unregistered in finally, so the first test hears nothing.
 * BackendServer is started before each test because opening the tabs sends requests.
 */
package com.zaltavia.core.main

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltavia.core.main.view.FreedomBottomLinearLayout
import com.zaltavia.frame.common.event.entity.TabSelectEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Filled only by onTabSelect, and only while this instance is registered on the default bus.
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private val events = ArrayList<TabSelectEvent>()

    /** The news and video tabs ask the server for their lists. */
    @Before
    fun server() {
        BackendServer.start()
    }

    /**
     * The default EventBus finds this method through the annotation; it runs only between register
     * and unregister in the second test.
     */
    @Subscribe
    fun onTabSelect(event: TabSelectEvent) {
        events.add(event)
    }

    /**
     * Takes the last child of the entry's LinearLayout as its label. The video entry grows from
     * two children to three and the label stays last, so the same lookup works before and after.
     */
    private fun text(bar: FreedomBottomLinearLayout, i: Int) =
        (bar.getChildAt(i) as LinearLayout).getChildAt((bar.getChildAt(i) as LinearLayout).childCount - 1) as TextView

    @Test
    fun bottomBarShowsEveryNavigationEntryAndSelects() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val bar = controller.get().findViewById<FreedomBottomLinearLayout>(R.id.bottom_bar)
            // Index order is fixed here, and the clicks below rely on it: 0 is the first entry, 2
            // and 3 are the third and fourth, and 5 is the last.
            assertEquals(listOf("首页", "手赚", "资讯", "视频", "健康", "邀请"), (0 until bar.childCount).map { text(bar, it).text.toString() })
            // Entry 0 is selected right after setup, so its label alone carries the selected
            // colour.
            assertEquals(Color.parseColor("#DDBC58"), text(bar, 0).currentTextColor)
            assertEquals(Color.parseColor("#9AA7BB"), text(bar, 2).currentTextColor)

            bar.getChildAt(2).performClick()
            // Idling after the click lets posted UI work run before the colours are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Color.parseColor("#DDBC58"), text(bar, 2).currentTextColor)
            assertEquals(Color.parseColor("#9AA7BB"), text(bar, 0).currentTextColor)

            // status 2 (invitation) only reports the click: the selection stays
            bar.getChildAt(5).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Entry 2 keeps the selected colour and entry 5's label stays in the unselected
            // colour.
            assertEquals(Color.parseColor("#DDBC58"), text(bar, 2).currentTextColor)
            assertEquals(Color.parseColor("#9AA7BB"), text(bar, 5).currentTextColor)
        }
    }

    @Test
    fun choosingTheSelectedVideoTabAgainAddsRefreshAndPostsEvent() {
        // Registered before the activity starts, so events posted by the clicks below reach
        // events.
        EventBus.getDefault().register(this)
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                val bar = controller.get().findViewById<FreedomBottomLinearLayout>(R.id.bottom_bar)
                val video = bar.getChildAt(3) as LinearLayout
                // The first click selects the video entry: the bar turns black and the entry still
                // has only its two children.
                video.performClick()
                assertEquals(Color.BLACK, (bar.background as android.graphics.drawable.ColorDrawable).color)
                assertEquals(2, video.childCount)
                // Clicking the entry that is already selected adds a third child at index 0 and
                // posts one TabSelectEvent(2002, 3).
                video.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(3, video.childCount)
                // The added child is shown while the original icon and label, now at indices 1 and
                // 2, are hidden.
                assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), (0..2).map { video.getChildAt(it).visibility })
                assertEquals(listOf(TabSelectEvent(2002, 3)), events)

                // away and back: icon and name again, and the refresh shows on every later re-select
                bar.getChildAt(0).performClick()
                // Leaving the tab swaps the visibility back: the added child is hidden, and the
                // icon and label are shown again.
                assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), (0..2).map { video.getChildAt(it).visibility })
                video.performClick()
                // The first of these two clicks only selects the tab; the second re-selects it, so
                // events grows to exactly 2.
                video.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), (0..2).map { video.getChildAt(it).visibility })
                assertEquals(2, events.size)
            }
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance on the
            // shared default bus.
            EventBus.getDefault().unregister(this)
        }
    }
}
