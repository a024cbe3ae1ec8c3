/*
 * Sends the id of each ad load notification to the stat reporter, with code 1.
 */
package com.zaltavia.module_findyr

import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.manager.AdManager

class AdLoadListener : AdManager.AdLoadCallback {

    override fun onLoad(adId: String?) {
        // A null adId throws NullPointerException before anything is reported.
        AdStatReporter.report(adId!!, 1)
    }

}
