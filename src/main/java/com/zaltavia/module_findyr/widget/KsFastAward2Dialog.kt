/*
 * Shows a dialog that can't be cancelled, promoting an app from a KsNativeAd, and grants a reward
 * once that app is installed. show() fills the layout from the ad, hands the container and
 * download button to the ad SDK, and attaches a download listener. onInstalled relabels the button
 * and sets the shared install flag, after which the next ad click closes the dialog and calls
 * getAward. Both install and dialog live on the object, so each show resets install and replaces
 * dialog.
 */
package com.zaltavia.module_findyr.widget

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.kwad.sdk.api.KsAppDownloadListener
import com.kwad.sdk.api.KsNativeAd
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.roundedImageView.RoundedImageView

object KsFastAward2Dialog {

    // Set once the advertised app reports it has been installed
    private var install = false

    /**
     * Refers to the dialog from the most recent show; the close button and the post-install click
     * dismiss it through this field.
     */
    var dialog: AlertDialog? = null

    var STATUS_UNKNOWN = 0
    var STATUS_INSTALLED = 1
    var STATUS_DOWNLOADING = 4
    var STATUS_DOWNLOAD_FINISHED = 8
    var STATUS_DOWNLOAD_FAILED = 16
    var STATUS_DOWNLOAD_PAUSED = 32
    var STATUS_DOWNLOAD_DELETE = 64

    fun show(context: Context, item: KsNativeAd, mViewModel: HomeViewModel) {
        // Reset so that an install reported for an earlier ad does not let the first click on this
        // one pay out.
        install = false
        val views = ArrayList<FrameLayout>()
        val clickTextViews = ArrayList<View>()
        val builder = AlertDialog.Builder(context, R.style.AccountDialogStyle)
        dialog = builder.create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_csj_fast_award1, null)
        val imageView: ImageView = inflate.findViewById(R.id.iv_close)
        val ivIcon: RoundedImageView = inflate.findViewById(R.id.iv_icon)
        val tvTitle: TextView = inflate.findViewById(R.id.tv_title)
        val tvDesc: TextView = inflate.findViewById(R.id.tv_desc)
        val tvDown: TextView = inflate.findViewById(R.id.tv_down)
        val ivAdicon: ImageView = inflate.findViewById(R.id.iv_adicon)
        val container: FrameLayout = inflate.findViewById(R.id.container)
        GlideEngine.createGlideEngine().loadImage(context, item.appIconUrl, ivIcon)
        tvTitle.text = item.appName
        tvDesc.text = item.adDescription
        Glide.with(context).load(item.getAdSourceLogoUrl(1)).into(ivAdicon)
        imageView.setOnClickListener {
            dialog?.dismiss()
        }
        views.add(container)
        clickTextViews.add(tvDown)
        // The container and download button are registered with the SDK, so taps on the button go
        // to the ad, which drives the download and install reported to the listener below.
        item.registerViewForInteraction(context as Activity?, container, clickTextViews, object : KsNativeAd.AdInteractionListener {
            override fun onDownloadTipsDialogDismiss() {
                Log.e("XXXXXXXX", "diaologmiss")
            }

            override fun onDownloadTipsDialogShow() {
                Log.e("XXXXXXXX", "dialogshow")
            }

            override fun onAdShow(ks: KsNativeAd?) {
                Log.e("XXXXXXXX", "show")
            }

            override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
                return false
            }

            override fun onAdClicked(view: View?, ks: KsNativeAd?) {
                Log.e("XXXXXXXX", "click")
                // Before onInstalled has fired, a click is left to the SDK alone; afterwards it
                // closes the dialog and claims the reward.
                if (install) {
                    dialog?.dismiss()
                    getAward(mViewModel)
                }
            }

        })
        item.setDownloadListener(object : KsAppDownloadListener {
            override fun onDownloadStarted() {
                Log.e("XXXXXXXX", "start")
            }

            override fun onProgressUpdate(progress: Int) {
                Log.e("XXXXXXXX", "update:$progress")
            }

            override fun onIdle() {
                Log.e("XXXXXXXX", "onIdle")
            }

            override fun onDownloadFailed() {
                Log.e("XXXXXXXX", "onFail")
            }

            override fun onDownloadFinished() {
                Log.e("XXXXXXXX", "onFinish")
            }

            override fun onInstalled() {
                Log.e("XXXXXXXX", "onInstall")
                // Relabels the download button to prompt claiming the reward, which the next click
                // on it triggers through onAdClicked.
                tvDown.text = "任务已完成，立即领取"
                install = true
            }
        })
        // Outside touches and back are disabled, so the dialog closes only through the close
        // button or a click after install.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    /**
     * Asks the view model to claim the reward, passing 1 as its argument.
     */
    fun getAward(mViewModel: HomeViewModel) {
        mViewModel.claimReward(1)
    }
}
