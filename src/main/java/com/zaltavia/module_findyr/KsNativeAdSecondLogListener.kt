/*
 * Writes an error-level log line for each KsNativeAd click, show and download-tip dialog event,
 * using the same tag and messages as the other Ks listeners, with no other side effect.
 */
package com.zaltavia.module_findyr

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.kwad.sdk.api.KsNativeAd

internal class KsNativeAdSecondLogListener : KsNativeAd.AdInteractionListener {

    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        Log.e("XXXXXXXX","click")
    }

    override fun onAdShow(ad: KsNativeAd?) {
        Log.e("XXXXXXXX","show")
    }

    override fun onDownloadTipsDialogShow() {
        Log.e("XXXXXXXX","dialogshow")
    }

    override fun onDownloadTipsDialogDismiss() {
        Log.e("XXXXXXXX","diaologmiss")
    }

    /**
     * Always returns false; clickListener goes unused.
     */
    override fun handleDownloadDialog(clickListener: DialogInterface.OnClickListener?): Boolean {
        return false
    }
}
