/*
 * Accepts banner ad load events and ignores them, including a null ad id.
 */
package com.zaltavia.module_findyr

import com.zaltavia.module_ad.manager.BannerAdManager

class NoOpAdLoadCallback :BannerAdManager.AdLoadListener{
    override fun onLoad(ad_id: String?) {
    }
}
