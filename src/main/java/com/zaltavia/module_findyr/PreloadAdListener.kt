/*
 * Reports each ad id that AdManager says has loaded to AdStatReporter with the value 1.
 */
package com.zaltavia.module_findyr

import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.manager.AdManager

internal class PreloadAdListener : AdManager.AdLoadCallback {

    override fun onLoad(adId: String?) {
        AdStatReporter.report(adId!!, 1)
    }
}
