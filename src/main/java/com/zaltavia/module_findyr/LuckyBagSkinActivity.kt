/*
 * Registers an ARouter route to a screen that adds nothing beyond findyr_activity_lucky_bag_skin
 * to what BaseActivity does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/LuckyBagActivity1. */
@Route(path = "/moduleCoreFindyr/LuckyBagActivity1")
class LuckyBagSkinActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_lucky_bag_skin
}
