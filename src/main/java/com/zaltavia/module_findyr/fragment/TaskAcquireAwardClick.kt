package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.event.BusEvent
import com.zaltavia.view.dialog.OperationTaskAcquireAwardDialog
import org.greenrobot.eventbus.EventBus

internal class TaskAcquireAwardClick : OperationTaskAcquireAwardDialog.OnClick {
    /**
     * Builds BusEvent 17001, the same code that DoubleAwardDialog3Click uses.
     */
    override fun acquire() {
        // 领取奖励
        EventBus.getDefault().post(BusEvent(17001))
    }
}
