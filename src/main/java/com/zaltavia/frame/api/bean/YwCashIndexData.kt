/*
 * Holds status flags, amount strings, reward rules and task data as one record, with nested Wait,
 * AboutCondition and Task types. Each AboutCondition carries its own Task list, and the outer
 * record holds Task directly in card_task and get_today_task. Every nested type and every
 * ArrayList field is Serializable, so the whole object graph can go through Java serialization.
 */
package com.zaltavia.frame.api.bean

import java.io.Serializable

/**
 * Most money values are Strings and only double_card_amount is a Double, so arithmetic needs
 * parsing first; changing a var property changes equals and hashCode.
 */
data class YwCashIndexData(
    val status: Int,//1、进行中 2、可提现 3、已提现
    val can_bigger: Int,//是否弹窗 0=不弹 1=弹
    val bigger_type: Int,//弹窗状态.1接任务 2可以现金变大啦
    val is_first_bigger: Boolean,//是否第一次弹窗红包可以变大啦
    val card_task: Task,//"card_task": 任务数据
    val bigger_task: String,//"doing",//弹窗任务状态  done 变大啦 doing 去接任务
    val double_card_amount_total: String,
    val can_get_double_card: Int,//倍数卡领取入口状态: 1=显示倍数卡入口，2=显示弹窗,3=显示已失效按钮不能点，4=显示已领取按钮不能点
    val get_double_reward_rules: ArrayList<AboutCondition>,
    val ad_bigger_times_balance: String,//还需跟新的次数
    val ad_bigger_count_down: String,//还剩几分钟到整点必须看红包广告
    val is_ad_bigger: String,//是否触发必看红包广告弹窗 (ad_bigger_count_down时间范围内)
    val get_reward_rules: ArrayList<AboutCondition>,
    val get_today_task: Task,
    val bbt_black: String,//wap
    val is_double_card: Int,//1:显示倍数卡    0：不显示
    val task_amount: String,
    val tomorrow_amount: String,//明日得
    var can_invite_code: Boolean,//能不能填邀请码
    var max_cash_bonus: String,
    var min_cash_bonus: String,
    var balance_cash_bonus: String,
    var today_amount: String,
    var total_amount: String,
    var double_card_amount: Double,
    var double_card_id: String,
    val today_profit: String,
    val today_can_get_card: Boolean,
    val balance: String,
    val cash_complete: Boolean,
    val wait_get: ArrayList<Wait>
) : Serializable {
    /**
     * Equality covers all five properties, including the mutable id and amount.
     */
    data class Wait (
        var type: Int,
        var amount: String,
        val double_card_amount: String,
        var id: String,
        val status: Int
    ) : Serializable

    /**
     * The tasks list must hold Serializable Task values for this record to serialize.
     */
    data class AboutCondition (
            val need: Int,
            val has: Int,
            val type: Int,//0任务完成度 1时间
            val complete: Boolean,
            val text: String,
            val tasks: ArrayList<Task>
    ) : Serializable

    /**
     * The amount is kept as text, like the outer amounts.
     */
    data class Task (
            val title: String,
            val head_img:String,
            val amount: String,
            val kind: Int,
            val task_id: String
    ) : Serializable
}
