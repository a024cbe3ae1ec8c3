package com.zaltavia.module_common.manager

import android.app.Activity

/** Shares the invitation page (ShareManager) for the user and the device. */
object ShareHelper {
    fun share(activity: Activity, userId: String, oaid: String) = ShareManager.send(activity, mapOf("user_id" to userId, "oaid" to oaid))
}
