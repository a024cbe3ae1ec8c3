package com.zaltavia.frame.common.event

/** A bare code event; see CommonEvent. */
class BusEvent(code: Int) : CommonEvent<Any>(code)
