package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.manager.AdManager

internal class AwardAdLoadCallback : AdManager.AdLoadCallback {
    override fun onLoad(ad_id: String?) {
        // A null ad_id throws NullPointerException here, before anything is reported.
        AdStatReporter.report(ad_id!!, 1)
    }
}
