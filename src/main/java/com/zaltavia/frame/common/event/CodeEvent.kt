package com.zaltavia.frame.common.event

/** A bare code event; see CommonEvent. */
class CodeEvent(code: Int) : CommonEvent<Any>(code)
