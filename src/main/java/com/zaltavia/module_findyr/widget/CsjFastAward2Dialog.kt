/*
 * Shows a modal dialog that presents one feed ad as an install task and grants a reward once the
 * advertised app has been installed. show fills the view from the ad's icon, title, description
 * and logo, registers the download button with the ad for clicks, and attaches a download
 * listener. When the listener reports installation, it sets the shared install flag and relabels
 * the button, so the next click on that button dismisses the dialog and calls getAward. The dialog
 * and the flag live in this singleton, so each show call replaces the earlier dialog reference and
 * resets the flag.
 */
package com.zaltavia.module_findyr.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.roundedImageView.RoundedImageView

object CsjFastAward2Dialog {
    /**
     * Status codes held as bit values: apart from 0 for unknown, each is a distinct power of two.
     */
    var STATUS_UNKNOWN = 0
    var STATUS_INSTALLED = 1
    var STATUS_DOWNLOADING = 4
    var STATUS_DOWNLOAD_FINISHED = 8
    var STATUS_DOWNLOAD_FAILED = 16
    var STATUS_DOWNLOAD_PAUSED = 32
    var STATUS_DOWNLOAD_DELETE = 64

    // Set once the advertised app is installed; clicking then claims the award
    private var install = false
    /**
     * Holds the latest dialog so the close button and the ad callbacks can dismiss it; a later
     * show call overwrites it.
     */
    var dialog: AlertDialog? = null
    fun show(
        context: Context,
        item: TTFeedAd,
        mViewModel: HomeViewModel
    ) {
        // Reset so that an install reported for an earlier ad does not unlock the reward for this
        // one.
        install = false
        val landingViewList: MutableList<View> =
            ArrayList()
        val clickViewList: MutableList<View> =
            ArrayList()

        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle)
            .create()
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_csj_fast_award1, null)
        val ll = v.findViewById<LinearLayout>(R.id.ll)
        val fl = v.findViewById<FrameLayout>(R.id.fl)
        val iv_close = v.findViewById<ImageView>(R.id.iv_close)
        val iv_icon = v.findViewById<RoundedImageView>(R.id.iv_icon)
        val tv_title = v.findViewById<TextView>(R.id.tv_title)
        val tv_desc = v.findViewById<TextView>(R.id.tv_desc)
        val tv_down = v.findViewById<TextView>(R.id.tv_down)
        val iv_adicon = v.findViewById<ImageView>(R.id.iv_adicon)
        val container = v.findViewById<FrameLayout>(R.id.container)

        GlideEngine.createGlideEngine().loadImage(context, item.icon.imageUrl, iv_icon)
        tv_title.text = item.title
        tv_desc.text = item.description
        Glide.with(context).load(item.adLogo).into(iv_adicon)
        iv_close.setOnClickListener {
            dialog?.dismiss()
        }
        // The same button is passed as both the landing view and the click view, so taps on it are
        // handled by the ad and reported to the listener below.
        landingViewList.add(tv_down)
        clickViewList.add(tv_down)
        item.registerViewForInteraction(
            fl,
            landingViewList,
            clickViewList,
            object :
                TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                    Log.e("XXXXXXXX","onclick")
                    // Before installation a click only triggers the ad's own handling; after
                    // installation the same click also closes the dialog and claims the reward.
                    if (install) {
                        dialog?.dismiss()
                        getAward(mViewModel)
                    }
                }

                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                    Log.e("XXXXXXXX","onCreateclick")
                    if (install) {
                        dialog?.dismiss()
                        getAward(mViewModel)
                    }
                }

                override fun onAdShow(ad: TTNativeAd?) {
                    Log.e("XXXXXXXX","onshow")
                }

            })
        // Only onInstalled changes state here; the other callbacks just log.
        item.setDownloadListener( object: TTAppDownloadListener{
            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                Log.e("XXXXXXXX","onactive")
            }

            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                Log.e("XXXXXXXX","onpause")
            }

            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                Log.e("XXXXXXXX","onfail")
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                Log.e("XXXXXXXX","onfinish")
            }

            override fun onIdle() {
                Log.e("XXXXXXXX","onIdle")
            }

            override fun onInstalled(fileName: String?, appName: String?) {
                Log.e("XXXXXXXX","onInstall")
                // Tells the user the task is done and the reward can be claimed, matching the flag
                // set on the next line.
                tv_down.text = "任务已完成，立即领取"
                install = true
            }

        })
        // Neither a back press nor a touch outside closes the dialog, so it closes only through
        // the close icon or a click after installation.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(v)
        // Stretches the dialog to the full screen width and fits its height to the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.show()
    }

    /**
     * Claims the reward through the view model, always passing 1.
     */
    fun getAward(mViewModel: HomeViewModel) {
        mViewModel.claimReward(1)
    }

    @SuppressLint("SetTextI18n")
    fun updateAdAction(button: TextView, ad: NativeUnifiedADData) {
    }
}
