/*
 * Logs the three TTNativeAd interaction callbacks at error level under one fixed tag and does
 * nothing else; unlike the other listeners here, this class is public.
 */
package com.zaltavia.module_findyr

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd

class TtNativeAdClickLogListener : TTNativeAd.AdInteractionListener {

    override fun onAdClicked(view: View?, ad: TTNativeAd?) {

        Log.e("XXXXXXXX","onclick")

    }

    override fun onAdShow(ad: TTNativeAd?) {


        Log.e("XXXXXXXX","onshow")


    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

        Log.e("XXXXXXXX","onCreateclick")

    }
}
