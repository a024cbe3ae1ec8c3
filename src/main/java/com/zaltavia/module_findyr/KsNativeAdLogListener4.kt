package com.zaltavia.module_findyr

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.kwad.sdk.api.KsNativeAd

/**
 * Logs show, click and download-dialog events under a fixed tag at error level, without acting on
 * the view or ad.
 */
class KsNativeAdLogListener4 : KsNativeAd.AdInteractionListener {

    override fun onDownloadTipsDialogShow() {
        Log.e("XXXXXXXX", "dialogshow")
    }

    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        Log.e("XXXXXXXX", "click")
    }

    override fun onAdShow(ad: KsNativeAd?) {
        Log.e("XXXXXXXX", "show")
    }

    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
        TODO("not implemented")
    }

    override fun onDownloadTipsDialogDismiss() {
        Log.e("XXXXXXXX", "diaologmiss")
    }

}
