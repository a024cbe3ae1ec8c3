package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * Every callback is a no-op, so fail() reports nothing.
 */
class EmptyAdCallback : BannerAdManager.AdCallbackListener {
    override fun onCsjSuccess() {
    }

    override fun onGdtSuccess() {
    }

    override fun fail() {
    }
}
