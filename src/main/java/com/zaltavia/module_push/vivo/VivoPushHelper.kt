/*
 * Starts vivo push and binds or unbinds an alias, only logging each outcome. The alias calls rely
 * on Utils.init having set the app context.
 */
package com.zaltavia.module_push.vivo

import android.content.Context
import android.util.Log
import com.vivo.push.PushClient
import com.zaltavia.utils.Utils

/** Turns on vivo's push service; the server reaches the user by alias. */
object VivoPushHelper {
    private const val TAG = "VivoPushHelper"

    fun register(context: Context) {
        val client = PushClient.getInstance(context)
        client.initialize()
        // Only state 0 logs the reg id; other states are dropped.
        client.turnOnPush { state -> if (state == 0) Log.i(TAG, "regId: " + client.regId) }
    }

    fun bindAlias(alias: String) {
        PushClient.getInstance(Utils.getAppContext()).bindAlias(alias) { state -> Log.i(TAG, "bindAlias $alias: $state") }
    }

    fun unbindAlias(alias: String) {
        PushClient.getInstance(Utils.getAppContext()).unBindAlias(alias) { state -> Log.i(TAG, "unBindAlias $alias: $state") }
    }
}
