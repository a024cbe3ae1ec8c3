package com.zaltavia.frame.api.bean

/** Whether the user has got the double card ten times already. */
data class YwEnterAsoData(val get_double_count10: Boolean)
