/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_search_task to
 * what BaseActivity does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/SearchTaskActivity. */
@Route(path = "/moduleCoreFindyr/SearchTaskActivity")
class SearchTaskActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_search_task
}
