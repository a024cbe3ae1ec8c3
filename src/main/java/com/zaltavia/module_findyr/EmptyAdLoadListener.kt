package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * Ignores load results; use it where a listener is required but unneeded.
 * Load notifications are discarded; onLoad has no effect.
 */
class EmptyAdLoadListener : BannerAdManager.AdLoadListener {

    override fun onLoad(adId: String?) {
    }
}
