package com.zaltavia.frame.common.event

/** A bare code event; see CommonEvent. */
class MessageEvent(code: Int) : CommonEvent<Any>(code)
