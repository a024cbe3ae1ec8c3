package com.zaltavia.frame.api.http

import android.content.Context
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.utils.Utils

/** The signed-in user: token, id, alias, nickname and head image, kept in SharedPreferences. */
object TokenManager {
    private val prefs get() = Utils.getAppContext().getSharedPreferences("token_manager", Context.MODE_PRIVATE)

    var token: String
        get() = prefs.getString("token", "")!!
        set(value) {
            prefs.edit().putString("token", value).apply()
            shareWithTaskSdk()
        }

    @get:JvmName("useIdValue")
    var useID: Long = prefs.getLong("useID", 0)
        set(value) {
            field = value
            shareWithTaskSdk()
        }

    /** The app's id: ConfigManager.appId under this name. */
    val appId: String get() = ConfigManager.appId

    fun getUseID(): Long = useID

    fun getAlias(): String = prefs.getString("alias", "")!!

    fun getNickname(): String = prefs.getString("nickname", "")!!

    fun getHeadimgurl(): String = prefs.getString("headimgurl", "")!!

    /** The task SDK keeps its own session (its ConfigManager): it gets the app's id, the user's token and id. */
    fun shareWithTaskSdk() {
        val sdk = com.yj.zbsdk.core.manager.ConfigManager.getInstance()
        sdk.appId = ConfigManager.appId
        sdk.token = token
        sdk.userId = useID.toString()
    }
}
