package com.zaltavia.module_findyr

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.kwad.sdk.api.KsNativeAd

/**
 * Logs clicks, impressions, and the showing and dismissing of the download tips dialog; none of
 * these events is reported elsewhere.
 */
internal class KsNativeAdLogListener : KsNativeAd.AdInteractionListener {
    override fun onDownloadTipsDialogShow() {
        Log.e("XXXXXXXX","dialogshow")
    }

    override fun onAdClicked(p0: View?, p1: KsNativeAd?) {
        Log.e("XXXXXXXX","click")
    }

    override fun onAdShow(p0: KsNativeAd?) {
        Log.e("XXXXXXXX","show")
    }

    override fun handleDownloadDialog(p0: DialogInterface.OnClickListener?): Boolean {
        TODO("not implemented")
    }

    override fun onDownloadTipsDialogDismiss() {
        Log.e("XXXXXXXX","diaologmiss")
    }
}
