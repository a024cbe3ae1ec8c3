package com.zaltavia.module_common.jump

import com.zaltavia.frame.common.event.BusEvent
import org.greenrobot.eventbus.EventBus

/**
 * Jumps by jump id: the id goes out as the code of a bus event, the way task steps' jump ids
 * travel (StepJumpEvent), to the screen that handles that code.
 */
object JumpManager {
    @JvmStatic
    fun jump(jumpId: Int) = EventBus.getDefault().post(BusEvent(jumpId))
}
