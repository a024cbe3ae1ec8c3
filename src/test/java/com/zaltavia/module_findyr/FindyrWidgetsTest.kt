/*
 * Robolectric tests for two findyr widgets, each run inside a real activity so views inflate and
 * dialogs attach to a window. The channel filter test shows ChannelFilterDialog over an anchor
 * view, taps a grid cell, and reads the reported JSON array and the dismiss count. It shows the
 * same dialog instance twice, because the instance keeps its selection between shows. The video
 * test feeds VideoControlView two play positions and checks its labels, its bar, its calls to w
 * and when a tap on the label finishes the activity.
 */
package com.zaltavia.module_findyr

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.leo.android.videoplayer.core.IMediaPlayerControl
import com.zaltavia.module_findyr.view.VideoControlView
import com.zaltavia.module_findyr.widget.ChannelFilterDialog
import org.json.JSONArray
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import per.goweii.anylayer.Layer

@RunWith(RobolectricTestRunner::class)
class FindyrWidgetsTest {
    /**
     * Advances the main looper by 50 ms so that posted layout passes and dialog work run before
     * the next assertion. The tests call it after each step that posts work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun channelFilterPicksTheTappedChannelsAndResets() {
        Robolectric.buildActivity(CrowdsourcingTaskActivity::class.java).setup().use { controller ->
            val content = controller.get().window.decorView as ViewGroup
            // A full-width view 100 pixels tall is added under the content frame. Once idle() has
            // run it is attached and measured, so the dialog has an anchor to show against.
            val anchor = View(controller.get()).also { controller.get().findViewById<ViewGroup>(android.R.id.content).addView(it, ViewGroup.LayoutParams(-1, 100)) }
            idle()
            val picked = ArrayList<JSONArray?>()
            var dismissed = 0
            val onDismiss = object : Layer.OnDismissListener {
                override fun onDismissing(layer: Layer) {}
                override fun onDismissed(layer: Layer) { dismissed++ }
            }
            val listener = object : ChannelFilterDialog.OnChannelSelectListener {
                override fun onSelected(array: JSONArray?) { picked.add(array) }
            }
            val dialog = ChannelFilterDialog()
            dialog.show(anchor, listener, onDismiss)
            idle()
            val grid = content.findViewById<RecyclerView>(R.id.mRecyclerView)
            assertEquals(listOf("下载", "注册", "关注", "浏览", "投票", "其他"), dialog.channelAdapter.data.map { it.name })
            // Index 2 is the third channel, 关注. Confirming below reports it as [3], so the
            // reported value differs from the adapter position.
            grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            idle()
            val chosen = grid.findViewHolderForAdapterPosition(2)!!.itemView as TextView
            // The tapped cell's text turns white while an untouched neighbour keeps #3A3A3A; this
            // colour is how the test reads selection off the grid.
            assertEquals(Color.WHITE, chosen.currentTextColor)
            assertEquals(Color.parseColor("#3A3A3A"), (grid.findViewHolderForAdapterPosition(1)!!.itemView as TextView).currentTextColor)
            content.findViewById<View>(R.id.btnConfirm).performClick()
            assertEquals("[3]", picked[0].toString())
            assertEquals(1, dismissed)
            // One confirm both notifies the listener and dismisses the dialog: the grid is gone
            // from the decor view and onDismissed has fired once.
            assertNull(content.findViewById(R.id.mRecyclerView))

            // the choice stays for the next show; reset clears it, and nothing chosen reports null
            dialog.show(anchor, listener, onDismiss)
            idle()
            assertTrue(dialog.channelAdapter.data[2].select)
            content.findViewById<View>(R.id.btnReset).performClick()
            content.findViewById<View>(R.id.btnConfirm).performClick()
            assertNull(picked[1])
            assertEquals(2, dismissed)
        }
    }

    @Test
    fun videoControlCountsDownThenOffersTheRewardAndCloses() {
        Robolectric.buildActivity(NewsTaskVideo4Activity::class.java).setup().use { controller ->
            val activity = controller.get()
            val second = TextView(activity)
            val progress = TextView(activity)
            val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
            val countDown = LinearLayout(activity)
            var stops = 0
            // The four views are passed in from outside so the test can read them directly; the
            // string "0.5" is the reward amount that appears in the final label.
            val view = VideoControlView(activity, second, progress, bar, countDown, "0.5")
            // The override only counts calls to w, which lets the test see whether and when the
            // control view invokes it.
            view.videoControl = object : IMediaPlayerControl {
                override fun w() { stops++ }
            }
            // 15000 of 60000 ms have played: 15000/60000 gives 25%, and (60000 − 15000)/1000
            // leaves 45 seconds.
            view.updatePlayDuration(15000, 60000)
            assertEquals(listOf("进度25%", "45s"), listOf(progress.text.toString(), second.text.toString()))
            assertEquals(25, bar.progress)
            // Before the end the label does nothing when tapped: the activity keeps running and w
            // has not been called.
            progress.performClick()
            assertFalse(activity.isFinishing)
            assertEquals(0, stops)

            // At 59000 ms the countdown hides, the label switches to the reward text with 0.5, and
            // w is called exactly once. Only after this does a tap on the label finish the
            // activity.
            view.updatePlayDuration(59000, 60000)
            assertEquals(View.GONE, countDown.visibility)
            assertEquals("领取收益0.5元，去完成下一步", progress.text.toString())
            assertEquals(1, stops)
            progress.performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
