package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.event.BusEvent
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog3
import org.greenrobot.eventbus.EventBus

internal class DoubleAwardDialog3Click : OperationDoubleCardAwardDialog3.OnClick {
    override fun acquire() {
        // Uses event code 17001, the same as TaskAcquireAwardClick.
        EventBus.getDefault().post(BusEvent(17001))
    }
}
