package com.zaltavia.module_findyr

import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen the findyr home opens for the crowdsourcing tasks. */
class CrowdsourcingTaskActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_crowdsourcing_task
}
