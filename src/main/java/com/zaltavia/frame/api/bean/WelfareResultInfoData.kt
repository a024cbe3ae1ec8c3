package com.zaltavia.frame.api.bean

/** The answer to a reward claim: coin_status 1 granted, -3 none left today, -1 not configured. */
data class WelfareResultInfoData(val busData: BusData) {
    data class BusData(val coin_status: Int, val coin: Int)
}
