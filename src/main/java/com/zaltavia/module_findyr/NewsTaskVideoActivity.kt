package com.zaltavia.module_findyr

import android.widget.TextView
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_findyr.data.Step

/** The video task screen the findyr home opens with a task step ("obj"): shows its title, prompt and price. */
class NewsTaskVideoActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_news_task_video

    override fun initView() {
        val step = intent.getSerializableExtra("obj") as Step? ?: return
        findViewById<TextView>(R.id.tv_title).text = step.title
        findViewById<TextView>(R.id.tv_prompt).text = step.prompt
        findViewById<TextView>(R.id.tv_price).text = step.price
    }
}
