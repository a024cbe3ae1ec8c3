package com.zaltavia.utils

/** Guards against repeated taps. */
object DoubleClick {
    private const val MIN_DELAY_MILLIS = 1000L
    private var lastClickTime = 0L

    /** True when at least a second has passed since the last call (the tap may go on). */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val passed = now - lastClickTime >= MIN_DELAY_MILLIS
        lastClickTime = now
        return passed
    }
}
