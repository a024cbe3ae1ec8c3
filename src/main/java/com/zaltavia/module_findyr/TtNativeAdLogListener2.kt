package com.zaltavia.module_findyr

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * Only logs interaction events under a fixed tag; never touches the view or ad.
 */
class TtNativeAdLogListener2 : TTNativeAd.AdInteractionListener {

    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        Log.e("XXXXXXXX", "onclick")
    }

    override fun onAdShow(ad: TTNativeAd?) {
        Log.e("XXXXXXXX", "onshow")
    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
        Log.e("XXXXXXXX", "onCreateclick")
    }

}
