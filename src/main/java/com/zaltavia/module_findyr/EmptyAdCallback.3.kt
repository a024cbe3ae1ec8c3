package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

/**
 * Both success callbacks and fail return without doing anything.
 */
internal class EmptyAdCallback : BannerAdManager.AdCallbackListener {

    override fun onCsjSuccess() {

    }

    override fun onGdtSuccess() {

    }

    override fun fail() {

    }
}
