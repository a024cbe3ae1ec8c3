/*
 * Implements BannerAdManager's status listener with empty handlers, so failure and either success
 * event are ignored.
 */
package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

class NoOpAdCallback: BannerAdManager.AdStatusListener{
    override fun fail() {
    }

    override fun onCsjSuccess() {
    }

    override fun onGdtSuccess() {
    }
}
