package com.zaltavia.frame.common.event.entity

/** Posted on EventBus when a bottom-bar tab is chosen again (code 2002: refresh the video tab). */
data class TabSelectEvent(val code: Int, val position: Int)
