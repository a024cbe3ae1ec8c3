package com.zaltavia.module_push.mi

import android.content.Context
import android.util.Log
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/** Registers with Xiaomi's push service (MiPush); the server reaches the user by alias. */
object MiPushHelper {
    private const val TAG = "MiPushHelper"
    // Placeholders: the app's id and key on the Xiaomi open platform
    private const val APP_ID = "mi_app_id"
    private const val APP_KEY = "mi_app_key"

    fun register(context: Context) {
        MiPushClient.registerPush(context, APP_ID, APP_KEY)
    }

    fun setAlias(context: Context?, alias: String) {
        MiPushClient.setAlias(context, alias, null)
    }

    fun unsetAlias(context: Context?, alias: String) {
        MiPushClient.unsetAlias(context, alias, null)
    }

    /** Declared in the manifest: MiPush hands the registration's reg id here. */
    class Receiver : PushMessageReceiver() {
        override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
            if (message.resultCode == 0L) Log.i(TAG, "regId: " + message.commandArguments[0])
        }
    }
}
