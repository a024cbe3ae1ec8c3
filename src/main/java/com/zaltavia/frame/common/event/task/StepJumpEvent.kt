package com.zaltavia.frame.common.event.task

import com.zaltavia.frame.common.event.data.DataEvent

/** A task step was tapped: code is the step's jump id, data the step itself. */
class StepJumpEvent<T>(code: Int, step: T) : DataEvent<T>(code, step)
