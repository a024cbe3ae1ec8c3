package com.zaltavia.frame.api.bean

/** The one-time token that the next reward call's key is made from. */
data class SkinTokenData(val busData: BusData) {
    data class BusData(val token: String)
}
