package com.zaltavia.frame.common.event.data

import com.zaltavia.frame.common.event.CommonEvent

/** A code event that always carries its data. */
open class DataEvent<T>(code: Int, override val data: T) : CommonEvent<T>(code, data)
