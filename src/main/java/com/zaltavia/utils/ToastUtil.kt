/*
 * Shows toasts either through the app context, so no activity is needed, or through a given
 * context and duration.
 */
package com.zaltavia.utils

import android.content.Context
import android.widget.Toast

/** Short toasts from anywhere (the app's context). */
object ToastUtil {
    @JvmStatic
    fun showToast(msg: String?) {
        Toast.makeText(Utils.getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, msg: String?, duration: Int) {
        Toast.makeText(context, msg, duration).show()
    }
}
