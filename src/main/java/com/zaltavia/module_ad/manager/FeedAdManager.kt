/*
 * loadAd asks Pangle for one feed ad. With no Pangle manager it returns without touching the
 * container; an error clears it, and an empty list leaves it as it was. A loaded ad replaces the
 * container's views with a single TextView, registered on the container as both click and creative
 * view, and is then reported.
 */
package com.zaltavia.module_ad.manager

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.AdManagerHolder

/** A Pangle feed ad (title and description) in the container, with the placement of the "ad_feed" config; reported (code 1). */
class FeedAdManager(private val activity: Activity, private val container: FrameLayout) {

    fun loadAd() {
        val code = AdConfigParser.code(CONFIG, "1")
        val native = AdManagerHolder.get()?.createAdNative(activity) ?: return
        native.loadFeedAd(AdSlot.Builder().setCodeId(code).setAdCount(1).build(), object : TTAdNative.FeedAdListener {
            // Clearing here removes an ad from an earlier load when a later load fails.
            override fun onError(code: Int, message: String?) = container.removeAllViews()

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                val ad = ads?.firstOrNull() ?: return
                val view = TextView(activity).apply { text = ad.title + "\n" + ad.description }
                container.removeAllViews()
                container.addView(view)
                ad.registerViewForInteraction(container, listOf<View>(view), listOf<View>(view), object : TTNativeAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, ad: TTNativeAd?) {}
                    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {}
                    override fun onAdShow(ad: TTNativeAd?) {}
                })
                // Sent after registration for every loaded ad; no listener is told.
                AdStatReporter.report("1", 1)
            }
        })
    }

    companion object {
        /** The SPUtils key of the feed ad's placement. */
        const val CONFIG = "ad_feed"
    }
}
