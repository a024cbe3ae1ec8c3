package com.zaltavia.module_findyr

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * Only logs interaction events under a fixed tag; never touches the view or ad.
 * Only logs clicks and shows; view and ad are never read, so null is accepted.
 * Only logs clicks, impressions and creative clicks; nothing is reported or counted.
 */
class TtNativeAdLogListener4 : TTNativeAd.AdInteractionListener {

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
