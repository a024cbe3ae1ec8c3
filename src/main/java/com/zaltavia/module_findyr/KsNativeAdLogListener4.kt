package com.zaltavia.module_findyr

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.kwad.sdk.api.KsNativeAd

/**
 * Logs show, click and download-dialog events under a fixed tag at error level, without acting on
 * the view or ad.
 * Logs only; view and ad go unread, so nulls are accepted.
 * Logs clicks, impressions, and the showing and dismissing of the download tips dialog; none of
 * these events is reported elsewhere.
 */
class KsNativeAdLogListener4 : KsNativeAd.AdInteractionListener {

    override fun onDownloadTipsDialogShow() {
        Log.e("XXXXXXXX", "dialogshow")
    }

    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        // Same tag as the Tt listeners; message text alone tells them apart.
        Log.e("XXXXXXXX", "click")
    }

    override fun onAdShow(ad: KsNativeAd?) {
        Log.e("XXXXXXXX", "show")
    }

    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
        return false
    }

    override fun onDownloadTipsDialogDismiss() {
        Log.e("XXXXXXXX", "diaologmiss")
    }

}
