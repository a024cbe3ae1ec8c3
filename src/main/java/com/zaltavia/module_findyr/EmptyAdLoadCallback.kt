/*
 * Banner ad load listener whose onLoad ignores the ad id it receives.
 */
package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

internal class EmptyAdLoadCallback : BannerAdManager.AdLoadListener {
    override fun onLoad(adSid: String?) {
    }
}
