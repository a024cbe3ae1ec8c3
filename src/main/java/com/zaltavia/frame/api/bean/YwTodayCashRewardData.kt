/*
 * Carries one reward amount, kept as a String rather than a number.
 */
package com.zaltavia.frame.api.bean

data class YwTodayCashRewardData(
    val amount: String//金额
)
