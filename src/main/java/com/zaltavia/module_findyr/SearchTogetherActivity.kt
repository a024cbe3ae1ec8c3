/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_search_together
 * to what BaseActivity already does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/SearchTogetherActivity. */
@Route(path = "/moduleCoreFindyr/SearchTogetherActivity")
class SearchTogetherActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_search_together
}
