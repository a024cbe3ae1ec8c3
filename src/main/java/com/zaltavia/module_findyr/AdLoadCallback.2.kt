package com.zaltavia.module_findyr

import com.zaltavia.frame.common.report.AdStatReporter
import com.zaltavia.module_ad.manager.AdManager

/**
 * Reports each loaded ad id with code 1; a null id throws.
 */
internal class AdLoadCallback: AdManager.AdLoadCallback  {
    override fun onLoad(adSid: String?) {
        AdStatReporter.report(adSid!!,1)
    }

}
