package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * Load notifications are discarded; onLoad has no effect.
 */
internal class EmptyAdLoadListener : BannerAdManager.SimpleAdLoadListener {

   override fun onLoad(adId: String?) {

   }
}
