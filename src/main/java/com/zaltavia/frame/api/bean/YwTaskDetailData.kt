package com.zaltavia.frame.api.bean

/**
 * Amounts are Float here, while the sign-in beans keep them as String.
 */
data class YwTaskDetailData(
    val status: Int,
    val title: String,//标题
    val head_img: String, //头像
    val amount: Float,//金额
    val kind: Int,//类型
    val task_id: String, //任务id
    val type: Int,
    val total_amount: Float//总金额
)
