/*
 * Registers an ARouter route to a screen that adds nothing beyond
 * findyr_activity_operation_sign_package_keep to what its base class BaseActivity already does.
 */
package com.zaltavia.module_findyr

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/OperationSignPackageKeepActivity. */
@Route(path = "/moduleCoreFindyr/OperationSignPackageKeepActivity")
class OperationSignPackageKeepActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_operation_sign_package_keep
}
