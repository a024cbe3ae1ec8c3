package com.zaltavia.frame.api.config

import com.zaltavia.utils.Utils
import org.json.JSONObject

/** The app's settings (app id, package name, bottom navigation ...), read once from assets/app_config.json. */
object ConfigManager {
    private val settings: JSONObject by lazy {
        JSONObject(Utils.getAppContext().assets.open("app_config.json").bufferedReader().use { it.readText() })
    }

    val appId: String get() = settings.getString("appId")
    val app_package_name: String get() = settings.getString("app_package_name")

    /** JSON array of the bottom bar's entries (NavigationData.Item). */
    val config_navigation: String get() = settings.getJSONArray("navigation").toString()
    val mogu_appid: String get() = settings.getString("mogu_appid")
    val mogu_key: String get() = settings.getString("mogu_key")
    val zql_key: String get() = settings.getString("zql_key")
    val zql_saleId: String get() = settings.getString("zql_saleId")

    /** The ad placements (AdConfig2Data JSON) by the key the screens read them under from SPUtils. */
    val ad_config: Map<String, String>
        get() = settings.getJSONObject("ad_config").let { c -> c.keys().asSequence().associateWith { c.getJSONObject(it).toString() } }
}
