/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_list_h5_fragment
 * to what BaseActivity does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/AylDetailActivity. */
@Route(path = "/moduleCoreFindyr/AylDetailActivity")
class ListH5FragmentActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_list_h5_fragment
}
