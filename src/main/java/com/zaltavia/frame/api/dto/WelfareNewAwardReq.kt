package com.zaltavia.frame.api.dto

/** A reward claim: which reward, from which ad, with the key made from the token. */
data class WelfareNewAwardReq(
    val type: String,
    val ad_type: String,
    val ad_code: String,
    val key: String,
    val ecpm: Int,
    val is_double: Int
)
