/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_gdt_fast_award
 * to what BaseActivity does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/GdtFastAwardActivity. */
@Route(path = "/moduleCoreFindyr/GdtFastAwardActivity")
class GdtFastAwardActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_gdt_fast_award
}
