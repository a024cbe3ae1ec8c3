package com.zaltavia.frame.common.report

/** Another name of com.zaltavia.frame.common.stat.AdStatReporter. */
object AdStatReporter {
    fun report(adId: String, code: Int) = com.zaltavia.frame.common.stat.AdStatReporter.report(adId, code)
}
