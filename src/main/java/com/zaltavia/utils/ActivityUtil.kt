package com.zaltavia.utils

import android.app.Activity

object ActivityUtil {
    /** Whether the activity is there and neither finishing nor destroyed. */
    @JvmStatic
    fun isAvailable(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
