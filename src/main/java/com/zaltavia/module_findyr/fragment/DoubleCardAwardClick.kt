package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.common.router.RouteNavigator
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog

/**
 * Holds the index data so the click can forward its double_card_id to the route.
 */
internal class DoubleCardAwardClick(private val data: YwCashIndexData) : OperationDoubleCardAwardDialog.OnClick {
    override fun acquire() {
        // 翻倍
        RouteNavigator.navigate("/moduleCoreFindyr/OperationDoublePackageKeepActivity", data.double_card_id)
    }
}
