package com.zaltavia.frame.api.bean

/** A double card: its total, its status and the conditions (task, video) to meet before claiming. */
data class YwWithdrawDoubleCardIndexData(
    val id: Int,
    val total_amount: String,
    val status: Int,//3 做任务 4 已完成 5 看视频变大
    val progress: ArrayList<YwCashIndexData.AboutCondition>
)
