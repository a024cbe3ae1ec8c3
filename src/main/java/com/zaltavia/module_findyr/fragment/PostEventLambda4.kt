package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.event.BusEvent
import org.greenrobot.eventbus.EventBus

/**
 * Identical to PostEventLambda10, since both build BusEvent with code 17005.
 */
internal object PostEventLambda4 : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(BusEvent(17005))
    }
}
