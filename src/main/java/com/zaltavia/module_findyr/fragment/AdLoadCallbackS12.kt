package com.zaltavia.module_findyr.fragment

import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.manager.AdManager

internal class AdLoadCallbackS12 : AdManager.AdLoadCallback {
    override fun onLoad(ad_id: String?) {
        // A null ad_id throws NullPointerException, and then nothing is reported.
        AdStatReporter.report(ad_id!!, 1)
    }
}
