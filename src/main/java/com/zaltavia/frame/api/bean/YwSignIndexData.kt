package com.zaltavia.frame.api.bean

/**
 * copy() is shallow, so a copy shares the same bonus and progress lists.
 */
data class YwSignIndexData(
    val status: Int,
    val bonus: ArrayList<Bonus>,
    val progress: ArrayList<AboutCondition>, //进度
    val count_down: Int //倒计时
) {
    data class Bonus(
        val amount: String,//金额
        val date: String, //日期
        val current: Boolean //true：为该日期，false: 不是
    )

    /**
     * complete is a separate flag, not computed from need and has.
     */
    data class AboutCondition(
        val need: Int,//条件
        val has: Int,//已完成
        val type: Int,//类型
        val complete: Boolean,//是否完成
        val text: String,//文本
        val tasks: ArrayList<Task>
    )

    data class Task(
        val title: String,//标题
        val head_img: String,//头像
        val amount: String,//金额
        val kind: Int,//类型
        val task_id: String //任务id
    )
}
