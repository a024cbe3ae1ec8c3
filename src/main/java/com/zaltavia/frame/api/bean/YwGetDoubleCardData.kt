package com.zaltavia.frame.api.bean

/** A double card just got: the type asked for, its amount and its id. */
data class YwGetDoubleCardData(
    val type: Int,
    val amount: String,
    val id: String
)
