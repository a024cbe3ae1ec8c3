package com.zaltavia.module_common.data

/** One comment under a piece of content: who wrote it and what. */
data class CommentData(val nickname: String, val content: String)
