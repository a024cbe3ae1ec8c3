package com.zaltavia.module_findyr

import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.manager.AdManager

/**
 * Reports a load with code 1 for the ad id passed in.
 * Reports each loaded ad id with code 1; a null id throws.
 */
class AdLoadCallback: AdManager.AdLoadCallback{
    override fun onLoad(ad_id: String?) {
        // A null ad_id throws NullPointerException here, so nothing is reported.
        AdStatReporter.report(ad_id!!, 1)
    }
}
