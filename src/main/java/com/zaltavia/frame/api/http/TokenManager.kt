package com.zaltavia.frame.api.http

import android.content.Context
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.utils.Utils

/** The signed-in user: token, id, alias, nickname and head image, kept in SharedPreferences. */
object TokenManager {
    private val prefs get() = Utils.getAppContext().getSharedPreferences("token_manager", Context.MODE_PRIVATE)

    var token: String
        get() = prefs.getString("token", "")!!
        set(value) = prefs.edit().putString("token", value).apply()

    @JvmField
    var useID: Long = prefs.getLong("useID", 0)

    /** The app's id: ConfigManager.appId under this name. */
    val appId: String get() = ConfigManager.appId

    fun getUseID(): Long = useID

    fun getAlias(): String = prefs.getString("alias", "")!!

    fun getNickname(): String = prefs.getString("nickname", "")!!

    fun getHeadimgurl(): String = prefs.getString("headimgurl", "")!!
}
