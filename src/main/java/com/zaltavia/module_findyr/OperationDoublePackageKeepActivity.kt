package com.zaltavia.module_findyr

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity

/** The screen at /moduleCoreFindyr/OperationDoublePackageKeepActivity: shows the card id it is opened with ("obj"). */
@Route(path = "/moduleCoreFindyr/OperationDoublePackageKeepActivity")
class OperationDoublePackageKeepActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_operation_double_package_keep

    override fun initView() {
        findViewById<TextView>(R.id.tv_obj).text = intent.getStringExtra("obj")
    }
}
