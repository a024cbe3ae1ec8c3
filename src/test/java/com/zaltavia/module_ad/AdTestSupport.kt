package com.zaltavia.module_ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.zaltavia.utils.sp.SPUtils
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
