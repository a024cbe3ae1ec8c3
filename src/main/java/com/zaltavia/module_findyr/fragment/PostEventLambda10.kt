package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.event.BusEvent
import org.greenrobot.eventbus.EventBus

/**
 * Builds BusEvent 17005, the same as PostEventLambda4.
 */
internal object PostEventLambda10 : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(BusEvent(17005))
    }
}
