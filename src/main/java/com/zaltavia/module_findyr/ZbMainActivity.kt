/*
 * Hosts the task SDK's home fragment in fl_container under a bar with back, my-tasks and
 * my-collect buttons. A tap on my-tasks goes to ZbSdkClick, and a tap on my-collect starts the
 * SDK's collected-task screen.
 */
package com.zaltavia.module_findyr

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.yj.zbsdk.module.aso.fragment.ZB_TaskHomeFragment
import com.yj.zbsdk.module.zb.ZB_MyCollectTaskActivity
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_findyr.fragment.ZbSdkClick

/** The task hall (任务榜): the task SDK's tasks, the user's tasks and collected tasks. */
@Route(path = "/netmoduleCoreZb/ZbMainActivity")
class ZbMainActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_zb_main

    override fun initView() {
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.tv_my_tasks).setOnClickListener(ZbSdkClick)
        findViewById<android.view.View>(R.id.tv_my_collect).setOnClickListener {
            startActivity(Intent(this, ZB_MyCollectTaskActivity::class.java))
        }
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            // commitNow puts the fragment in place before initView returns.
            supportFragmentManager.beginTransaction().add(R.id.fl_container, ZB_TaskHomeFragment()).commitNow()
        }
    }
}
