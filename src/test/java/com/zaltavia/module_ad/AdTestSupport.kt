package com.zaltavia.module_ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.utils.sp.SPUtils
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.backend.AdRoutes

/** An activity whose content is a FrameLayout, on screen. */
fun adActivity(): Pair<Activity, FrameLayout> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val root = FrameLayout(activity)
    activity.setContentView(root)
    return activity to root
}

/** Stores the ad config of a position: one style whose ads are the given (ad_id, code) pairs. */
fun adConfig(key: String, vararg ads: Pair<String, String>) {
    val list = ads.joinToString(",") { """{"ad_id":"${it.first}","code":"${it.second}","remark":"r"}""" }
    SPUtils.getInstance().put(key, """{"styles":[{"style_id":"40","ads":[$list]}]}""")
}

/** Puts back the app's own placements of an ad position (as the start stores them), keeping only the networks adIds. */
fun appAds(key: String, vararg adIds: String) {
    val config = JSONObject(ConfigManager.ad_config.getValue(key))
    val styles = config.getJSONArray("styles")
    for (s in 0 until styles.length()) styles.getJSONObject(s).getJSONArray("ads").let { ads ->
        for (a in ads.length() - 1 downTo 0) if (ads.getJSONObject(a).getString("ad_id") !in adIds) ads.remove(a)
    }
    SPUtils.getInstance().put(key, config.toString())
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Waits until the server has counted n reports of adId with code 1. */
fun awaitReports(adId: String, n: Int): Int {
    val end = System.currentTimeMillis() + 10000
    while (AdRoutes.count(adId, 1) < n && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        idle()
    }
    return AdRoutes.count(adId, 1)
}
