package com.zaltavia.module_mine

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.frame.common.router.RouteNavigator

/** The screen at /moduleMine/IncomingDetailActivity: shows the number it is opened with ("obj"). */
@Route(path = "/moduleMine/IncomingDetailActivity")
class IncomingDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.mine_activity_incoming_detail

    override fun initView() {
        findViewById<TextView>(R.id.tv_number).text = intent.getIntExtra(RouteNavigator.EXTRA, 0).toString()
    }
}
