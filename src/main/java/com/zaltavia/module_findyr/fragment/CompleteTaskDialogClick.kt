package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.view.dialog.OperationCompleteTaskDialog

internal class CompleteTaskDialogClick : OperationCompleteTaskDialog.OnClick {
    /**
     * Passes no extra argument to the route, unlike the double-card click.
     */
    override fun acquire() {
        // 领取
        RouteNavigator.navigate("/moduleCoreFindyr/OperationCashPackageKeepActivity")
    }
}
