/*
 * Logs every KsNativeAd interaction callback at error level under one fixed tag and does nothing
 * else with clicks, shows or download-tip dialogs.
 */
package com.zaltavia.module_findyr

import android.content.DialogInterface
import android.util.Log
import android.view.View
import com.kwad.sdk.api.KsNativeAd

internal class KsNativeAdFirstLogListener : KsNativeAd.AdInteractionListener {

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
     * Returns false and never invokes the supplied clickListener.
     */
    override fun handleDownloadDialog(clickListener: DialogInterface.OnClickListener?): Boolean {

        return false

    }
}
