package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * Ignores every outcome, whether success from either network or failure.
 */
internal class EmptyAdCallback : BannerAdManager.AdCallbackListener {
    override fun onCsjSuccess() {}
    override fun onGdtSuccess() {}
    override fun fail() {}
}
