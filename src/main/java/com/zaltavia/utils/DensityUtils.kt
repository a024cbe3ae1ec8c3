package com.zaltavia.utils

/** dp to pixels by the screen's density. */
object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Utils.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
}
