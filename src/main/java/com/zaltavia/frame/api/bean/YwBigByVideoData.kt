package com.zaltavia.frame.api.bean

/** A packet made bigger: tomorrow's cash, or a double card's total. */
data class YwBigByVideoData(
    val tomorrow_amount: String,
    val total_amount: String
)
