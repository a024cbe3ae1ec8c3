package com.zaltavia.module_findyr

import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_findyr.fragment.CrowdsourcingTaskFragment

/** The screen the findyr home's grid opens for the crowdsourcing tasks: the 众包 tab's list (tab id 2). */
class CrowdsourcingTaskActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_crowdsourcing_task

    override fun initView() {
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, CrowdsourcingTaskFragment.newInstance("2")).commit()
    }
}
