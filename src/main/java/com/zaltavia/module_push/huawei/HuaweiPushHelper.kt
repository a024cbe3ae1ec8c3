package com.zaltavia.module_push.huawei

import android.content.Context
import com.huawei.hms.aaid.HmsInstanceId
import com.zaltavia.module_push.PushTokenStore

/** Registers with Huawei's push service (HMS) and keeps the token it hands back. */
object HuaweiPushHelper {
    // Placeholder: the app's id in Huawei AppGallery Connect
    private const val APP_ID = "hms_app_id"

    fun register(context: Context) {
        // HMS hands out the token off the main thread only
        Thread {
            val token = HmsInstanceId.getInstance(context).getToken(APP_ID, "HCM")
            if (!token.isNullOrEmpty()) PushTokenStore.setHmsToken(token)
        }.start()
    }
}
