package com.zaltavia.module_ad.utils

import com.google.gson.Gson
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.sp.SPUtils

/** Reads the ad configuration (AdConfig2Data JSON) that the app keeps in SPUtils under each ad position's key. */
object AdConfigParser {
    private val gson = Gson()

    @JvmStatic
    fun <T> parse(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    /** The placement id of ad network adId (1 Pangle, 2 GDT, 3 Sigmob, 5 Kuaishou, 6 Baidu) under key; "" when none. */
    fun code(key: String, adId: String): String {
        val json: String? = SPUtils.getInstance().get(key, "")
        if (json.isNullOrEmpty()) return ""
        return parse(json, AdConfig2Data.BusData::class.java).styles.orEmpty()
            .flatMap { it.ads.orEmpty() }.lastOrNull { it.ad_id == adId }?.code ?: ""
    }
}
