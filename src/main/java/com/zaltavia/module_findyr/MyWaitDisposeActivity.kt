/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_my_wait_dispose
 * to what BaseActivity already does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/MyWaitDisposeActivity. */
@Route(path = "/moduleCoreFindyr/MyWaitDisposeActivity")
class MyWaitDisposeActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_my_wait_dispose
}
