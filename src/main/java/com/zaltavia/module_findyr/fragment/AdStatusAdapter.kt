package com.zaltavia.module_findyr.fragment

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * All three outcomes are no-ops, so success and failure behave alike.
 */
internal class AdStatusAdapter : BannerAdManager.AdStatusListener {
    override fun onGdtSuccess() {
    }

    override fun onCsjSuccess() {
    }

    override fun fail() {
    }
}
