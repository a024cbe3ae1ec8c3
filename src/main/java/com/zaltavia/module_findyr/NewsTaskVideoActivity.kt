package com.zaltavia.module_findyr

import android.widget.TextView
import com.leo.android.videoplayer.core.VideoPlayerView
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_findyr.data.Step
import com.zaltavia.module_findyr.view.VideoControlView

/**
 * The video task screen the findyr home opens with a task step ("obj"): plays the step's video
 * (jump_value) under VideoControlView, whose reward text closes the screen at the end.
 */
class NewsTaskVideoActivity : BaseActivity() {
    private val player by lazy { findViewById<VideoPlayerView>(R.id.video_player) }

    override fun getLayoutId() = R.layout.findyr_activity_news_task_video

    override fun initView() {
        val step = intent.getSerializableExtra("obj") as Step? ?: return
        findViewById<TextView>(R.id.tv_title).text = step.title
        findViewById<TextView>(R.id.tv_prompt).text = step.prompt
        player.setVideoController(VideoControlView(this, findViewById(R.id.tv_second), findViewById(R.id.tv_progress),
            findViewById(R.id.pb_progress), findViewById(R.id.btn_count_down), step.price))
        player.setUrl(step.jump_value)
    }

    override fun onResume() {
        super.onResume()
        player.start()
    }

    override fun onPause() {
        player.pause()
        super.onPause()
    }
}
