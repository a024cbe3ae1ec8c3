package com.zaltavia.frame.api.enum_

/** The steps of the red packet flow, by the cash index's status. */
enum class YwStatusEnum(val status: Int) {
    STATUS0(0), STATUS1(1), STATUS2(2), STATUS3(3), STATUS4(4), STATUS6(6), STATUS7(7), STATUS8(8), STATUS10(10),
    STATUS101(101), STATUS102(102), STATUS103(103)
}
