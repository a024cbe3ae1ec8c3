/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_search_task2 to
 * what BaseActivity does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/SearchTask2Activity. */
@Route(path = "/moduleCoreFindyr/SearchTask2Activity")
class SearchTask2Activity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_search_task2
}
