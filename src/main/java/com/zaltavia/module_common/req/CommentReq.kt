package com.zaltavia.module_common.req

/** Asks for the comments of a piece of content (and its thread). */
data class CommentReq(val contentId: String, val threadId: String)
