/*
 * Screen height in pixels, from the app context's display metrics.
 */
package com.zaltavia.utils

object ScreenUtils {
    @JvmStatic
    fun getScreenHeight(): Int = Utils.getAppContext().resources.displayMetrics.heightPixels
}
