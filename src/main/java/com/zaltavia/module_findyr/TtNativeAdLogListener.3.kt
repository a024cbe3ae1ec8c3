package com.zaltavia.module_findyr

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * Only logs clicks, impressions and creative clicks; nothing is reported or counted.
 */
internal class TtNativeAdLogListener : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(p0: View?, p1: TTNativeAd?) {
        Log.e("XXXXXXXX","onclick")
    }

    override fun onAdShow(p0: TTNativeAd?) {
        Log.e("XXXXXXXX","onshow")
    }

    override fun onAdCreativeClick(p0: View?, p1: TTNativeAd?) {
        Log.e("XXXXXXXX","onCreateclick")
    }
}
