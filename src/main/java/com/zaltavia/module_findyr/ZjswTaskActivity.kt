/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_zjsw_task to
 * what BaseActivity does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/ZjswTaskActivity. */
@Route(path = "/moduleCoreFindyr/ZjswTaskActivity")
class ZjswTaskActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_zjsw_task
}
