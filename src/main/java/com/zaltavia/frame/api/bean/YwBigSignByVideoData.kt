package com.zaltavia.frame.api.bean

/** Tomorrow's sign-in packet made bigger by a video. */
data class YwBigSignByVideoData(val amount: String)
