/*
 * Shows a modal dialog presenting a native ad's icon, app name and description, with the download
 * text view registered as the ad's click target. The ad's event listener then drives the flow:
 * clicks schedule a one-time toast and, once appStatus equals STATUS_INSTALLED, dismiss the dialog
 * and request the reward through the view model. Status changes rewrite the button label via
 * updateAdAction. The dialog from the latest show call is kept in the shared dialog field, which
 * both the close icon and the click handler dismiss.
 */
package com.zaltavia.module_findyr.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_ad.utils.AdManagerHolder
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.Utils
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.roundedImageView.RoundedImageView

object GdtFastAward2Dialog {
    var STATUS_UNKNOWN = 0
    var STATUS_INSTALLED = 1
    var STATUS_DOWNLOADING = 4
    var STATUS_DOWNLOAD_FINISHED = 8
    var STATUS_DOWNLOAD_FAILED = 16
    var STATUS_DOWNLOAD_PAUSED = 32
    var STATUS_DOWNLOAD_DELETE = 64
    /**
     * Refers only to the most recently created dialog, so a second show call replaces the
     * reference and the earlier dialog can no longer be dismissed through it.
     */
    var dialog: AlertDialog? = null

    fun show(context: Context,item: NativeUnifiedADData,mViewModel: HomeViewModel) {

        // Captured by the listener and cleared only inside the delayed block, so every click in
        // the 1000 ms before that block runs schedules another toast.
        var isFirst = true
        val clickViews = ArrayList<View>()

        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gdt_fast_award1, null)
        val mIvClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val mIvIcon: RoundedImageView = dialogView.findViewById(R.id.iv_icon)
        val mTvTitle: TextView = dialogView.findViewById(R.id.tv_title)
        val mTvDesc: TextView = dialogView.findViewById(R.id.tv_desc)
        val mTvDown: TextView = dialogView.findViewById(R.id.tv_down)
        val mContainer: NativeAdContainer = dialogView.findViewById(R.id.container)


        GlideEngine.createGlideEngine().loadImage(context, item.iconUrl, mIvIcon)
        mTvTitle.text = item.appMiitInfo.appName
        mTvDesc.text = item.desc


        mIvClose.setOnClickListener {
            dialog?.dismiss()
        }
        // Only mTvDown goes into the list passed to bindAdToView as a clickable view.
        clickViews.add(mTvDown)

        item.bindAdToView(context, mContainer, null, clickViews)

        item.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Log.d(AdManagerHolder.tag(), "广告曝光")
            }

            override fun onADClicked() {
                Log.d(AdManagerHolder.tag(), "广告被点击")
                if (isFirst) {
                    postDelayed(1000) {
                        ToastUtil.showToast("正在下载，安装后即可获得奖励~")
                        isFirst = false
                    }
                }
                // Each click made while installed dismisses the dialog and calls getAward again,
                // so repeated clicks claim repeatedly.
                if (item.appStatus == STATUS_INSTALLED) {
                    dialog?.dismiss()
                    getAward(mViewModel)
                }
            }

            override fun onADError(error: AdError) {
                Log.d(AdManagerHolder.tag(), "错误回调 error code :" + error.errorCode.toString() + "  error msg: " + error.errorMsg)
            }

            override fun onADStatusChanged() {
                Log.d(AdManagerHolder.tag(), "广告状态变化 --->" + item.appStatus)
                updateAdAction(mTvDown, item)
                // Reaching the installed status only shows a toast and does not claim; the reward
                // needs a later click.
                if (item.appStatus == STATUS_INSTALLED) {
                    ToastUtil.showToast(Utils.getAppContext(),"安装完成，打开试玩几秒即可领奖~",Toast.LENGTH_LONG)
                }
            }
        })

        // Back presses and outside taps are ignored, leaving the close icon and the
        // installed-click path as the only ways to dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(dialogView)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    @SuppressLint("SetTextI18n")
    fun updateAdAction(button: TextView, ad: NativeUnifiedADData) {
        Log.e("XXXXXXXX", ad.appStatus.toString())
        // The STATUS values are mutable vars, so matching uses their current values. For example,
        // STATUS_DOWNLOADING with progress 42 shows "42%". STATUS_DOWNLOAD_DELETE and any
        // unmatched status fall to else, which gives the same label as unknown or paused.
        when (ad.appStatus) {
            STATUS_UNKNOWN, STATUS_DOWNLOAD_PAUSED -> button.text = "立即领取"
            STATUS_INSTALLED -> button.text = "任务已完成，立即领取"
            STATUS_DOWNLOADING -> button.text = ad.progress.toString() + "%"
            STATUS_DOWNLOAD_FINISHED -> button.text = "安装"
            STATUS_DOWNLOAD_FAILED -> button.text = "下载失败"
            else -> button.text = "立即领取"
        }
    }


    fun getAward(mViewModel: HomeViewModel) {
        // Always passes the fixed argument 1 to claimReward.
        mViewModel.claimReward(1)
    }
}
