package com.zaltavia.module_findyr

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.kwad.sdk.api.KsNativeAd

/**
 * Logs only; view and ad go unread, so nulls are accepted.
 */
class KsNativeAdLogListener2(): KsNativeAd.AdInteractionListener{
    override fun onAdClicked(view: View?, ad: KsNativeAd?) {
        // Same tag as the Tt listeners; message text alone tells them apart.
        Log.e("XXXXXXXX","click");
    }

    override fun onAdShow(ad: KsNativeAd?) {
        Log.e("XXXXXXXX","show");
    }

    override fun onDownloadTipsDialogDismiss() {
        Log.e("XXXXXXXX","diaologmiss");
    }

    override fun onDownloadTipsDialogShow() {
        Log.e("XXXXXXXX","dialogshow");
    }

    override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
        TODO("not implemented")
    }

}
