package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.manager.AdManager

internal class AdLoadCallbackD : AdManager.AdLoadCallback {
    override fun onLoad(ad_id: String?) {
        // A null ad_id throws NullPointerException before the report with 1.
        AdStatReporter.report(ad_id!!, 1)
    }
}
