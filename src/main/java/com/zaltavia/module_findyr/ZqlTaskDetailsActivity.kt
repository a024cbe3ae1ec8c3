package com.zaltavia.module_findyr

import android.widget.TextView
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The crowdsourcing audit screen the findyr home opens: shows the title and the page address it is handed. */
class ZqlTaskDetailsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_zql_task_details

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_url).text = intent.getStringExtra("url")
    }
}
