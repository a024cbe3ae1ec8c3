package com.zaltavia.module_findyr

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import c.a.c.c_2
import com.alibaba.android.arouter.d.a.d_2
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_ad.manager.BannerAdManager
import com.zaltavia.module_common.widget.FloatingWindow1
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.dialog.LoadingDialog

@d_2(a = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", c = "")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {
    private val permissions = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    )
    private var isFirstLoad = true
    private var state = 1
    private var floatingWindow: FloatingWindow1? = null
    private var contentView: View? = null
    private var loadDialog: c_2? = null

    private var animDuration = 800L

    private var maxAdClick = 10

    private var completeCount = 0
    private var clickCount = 0
    private var adMode = 0
    private var adMode2 = 0
    private var currentStep = 0

    private fun startPulseAnimation(targetView: TextView) {
        // 创建缩放动画
        val scaleAnimation = ScaleAnimation(
            1f, 0.9f, // 起始横向缩放 -> 目标横向缩放
            1f, 0.9f, // 起始纵向缩放 -> 目标纵向缩放
            Animation.RELATIVE_TO_SELF, 0.5f, // 缩放中心点，相对自身的一半
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // 设置动画时长
        scaleAnimation.duration = 800L
        // 动画结束后保持最后的状态
        scaleAnimation.fillAfter = true
        // 重复次数（-1 表示无限循环）
        scaleAnimation.repeatCount = Animation.INFINITE
        // 重复模式（往返循环）
        scaleAnimation.repeatMode = Animation.REVERSE
        // 启动动画
        targetView.startAnimation(scaleAnimation)
    }

    private var isReadDownload = false

    /**
     * 加载激励视频广告
     */
    private fun loadRewardVideoAd() {
        // The dialog stays up until a show, close, load-failure or error callback cancels it. The
        // verify-only callbacks leave it as it is.
        LoadingDialog.show(this)
        val adManager = AdManager(this)
        // Created fresh on each load, so a reward earned on an earlier video never carries over.
        // The verify callbacks set it and the close callbacks read it.
        var isNeedReward = false
        adManager.setPreloadListener(PreloadAdListener())
        val rewardVideoListener = object : AdManager.RewardVideoListener {
            override fun onThirdAdLoad() {
                LoadingDialog.cancel()
            }

            override fun onFourthAdClose() {
                LoadingDialog.cancel()
                // Closing before any verify callback fires requests no reward, so an unfinished
                // video grants nothing.
                if (isNeedReward) {
                    mViewModel.requestReward(2)
                }
            }

            override fun onThirdAdClose() {
                LoadingDialog.cancel()
                if (isNeedReward) {
                    mViewModel.requestReward(2)
                }
            }

            override fun onFourthAdShow() {
                LoadingDialog.cancel()
            }

            override fun onFirstRewardVerify() {
                LoadingDialog.cancel()
                isNeedReward = true
            }

            override fun onRewardVideoClosed(windRewardInfo: WindRewardInfo) {
                LoadingDialog.cancel()
                // This close path checks the completion flag in the close info instead of
                // isNeedReward.
                if (windRewardInfo.isComplete) {
                    mViewModel.requestReward(2)
                }
            }

            override fun onVideoLoadFailed() {
                LoadingDialog.cancel()
                // A failed load requests no reward. The user only sees the toast.
                ToastUtil.showToast("视频加载失败，请稍后再试")
            }

            override fun onFirstAdShow() {
                LoadingDialog.cancel()
            }

            override fun onThirdAdShow() {
                LoadingDialog.cancel()
            }

            override fun onSecondRewardVerify() {
                isNeedReward = true
            }

            override fun onSecondAdShow() {
                LoadingDialog.cancel()
            }

            override fun onSecondAdClose() {
                LoadingDialog.cancel()
                if (isNeedReward) {
                    mViewModel.requestReward(2)
                }
            }

            override fun onFourthRewardVerify() {
                isNeedReward = true
            }

            override fun onThirdReward() {
                isNeedReward = true
            }

            override fun onFirstVideoError() {
                LoadingDialog.cancel()
            }

            override fun onFirstAdClose() {
                LoadingDialog.cancel()
                if (isNeedReward) {
                    mViewModel.requestReward(2)
                }
            }

            override fun onFirstAdClick() {

            }

            override fun onSecondVideoComplete() {

            }

            override fun onSecondAdClick() {

            }

            override fun onThirdVideoCached() {

            }

            override fun onThirdAdExpose() {

            }

            override fun onThirdAdClick() {

            }

            override fun onThirdVideoComplete() {

            }

            override fun onFourthAdClick() {

            }

            override fun onFourthVideoComplete() {

            }
        }
        adManager.setRewardVideoListener(rewardVideoListener)
        // The listener is attached before loading starts, so callbacks that fire right away still
        // reach it.
        adManager.loadRewardVideo()
    }

    /**
     * 在容器中加载广告
     */
    private fun loadBannerAd(adContainer: FrameLayout) {
        // The banner manager is built with whatever activity ActivityManager reports as current,
        // not with this instance directly.
        val activity: Activity = ActivityManager.getInstance().currentActivity()
        val adManager = BannerAdManager(activity, adContainer)
        adManager.loadAd()
        adManager.setAdLoadListener(BannerLoadListener())
        adManager.setAdCallbackListener(BannerCallbackListener())
    }

    override fun variableId(): Int = 0

    override fun isImmersive(): Boolean = false

    override fun onPageReady() {

    }
}
