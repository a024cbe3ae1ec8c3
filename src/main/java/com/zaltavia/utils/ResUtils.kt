/*
 * Reads string resources and asset text through the app context; both need Utils.init first.
 */
package com.zaltavia.utils

import androidx.annotation.StringRes

object ResUtils {
    @JvmStatic
    fun getString(@StringRes id: Int): String = Utils.getAppContext().getString(id)

    /** The text of an asset file. */
    @JvmStatic
    fun getAssets(fileName: String): String =
        Utils.getAppContext().assets.open(fileName).bufferedReader().use { it.readText() }
}
