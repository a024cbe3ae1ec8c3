package com.zaltavia.frame.api.bean

/** A task the user runs and has to keep alive until done. */
data class YwKeepAliveTaskData(
    val task_id: String,
    val title: String,
    val head_img: String,
    val amount: String,
    val kind: Int//1 小程序 2 文章
)
