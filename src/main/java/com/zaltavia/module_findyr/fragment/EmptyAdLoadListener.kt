package com.zaltavia.module_findyr.fragment

import com.zaltavia.module_ad.manager.BannerAdManager

internal class EmptyAdLoadListener : BannerAdManager.AdLoadListener {
    /**
     * Empty body, so banner load notifications that reach here are dropped.
     */
    override fun onLoad(ad_id: String?) {
    }
}
