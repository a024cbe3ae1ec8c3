package com.zaltavia.frame.api.bean

/** The user's base info call: busData holds the coins, the cash balance and the head image. */
class UserBaseInfoRsp {
    data class BusData(
        val coin_balance: String,
        val balance: String,
        val headimgurl: String
    )
}
