package com.zaltavia.module_push.oppo

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.zaltavia.module_push.PushTokenStore

/** Registers with OPPO's push service (HeyTap) and keeps the register id it hands back. */
object OppoPushHelper {
    // Placeholders: the app's key and secret on the OPPO open platform
    private const val APP_KEY = "oppo_app_key"
    private const val APP_SECRET = "oppo_app_secret"

    fun register(context: Context) {
        HeytapPushManager.init(context, false)
        HeytapPushManager.register(context, APP_KEY, APP_SECRET, object : ICallBackResultService {
            override fun onRegister(responseCode: Int, registerID: String) {
                if (responseCode == 0) PushTokenStore.setOppoRegisterId(registerID)
            }
        })
    }
}
