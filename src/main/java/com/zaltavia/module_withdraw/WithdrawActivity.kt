/*
 * Gives BaseActivity its layout and nothing else; ARouter reaches it by the @Route path.
 */
package com.zaltavia.module_withdraw

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleWithdraw/WithdrawActivity. */
@Route(path = "/moduleWithdraw/WithdrawActivity")
class WithdrawActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.withdraw_activity_withdraw
}
