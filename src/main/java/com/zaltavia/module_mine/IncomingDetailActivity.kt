package com.zaltavia.module_mine

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleMine/IncomingDetailActivity: shows the number it is opened with ("obj"). */
@Route(path = "/moduleMine/IncomingDetailActivity")
class IncomingDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.mine_activity_incoming_detail

    override fun initView() {
        findViewById<TextView>(R.id.tv_obj).text = intent.getIntExtra("obj", 0).toString()
    }
}
