package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * Every callback is a no-op, so fail() reports nothing.
 * Ignores every outcome, whether success from either network or failure.
 * Both success callbacks and fail return without doing anything.
 */
class EmptyAdCallback : BannerAdManager.AdStatusListener {
    override fun onCsjSuccess() {
    }

    override fun onGdtSuccess() {
    }

    override fun fail() {
    }
}
