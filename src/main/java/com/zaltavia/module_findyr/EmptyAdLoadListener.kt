package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * Ignores load results; use it where a listener is required but unneeded.
 */
class EmptyAdLoadListener : BannerAdManager.SimpleAdLoadListener {

    override fun onLoad(adId: String?) {
    }
}
