package com.zaltavia.module_findyr.fragment

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import com.opensource.svgaplayer.SVGAParser
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.api.enum_.YwStatusEnum
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_findyr.utils.TrackUtil
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.dialog.LoadingDialog
import com.zaltavia.view.dialog.OperationCashPackageDialog
import com.zaltavia.view.dialog.OperationCompleteTaskDialog
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog
import com.zaltavia.view.dialog.OperationDoubleCardDialog
import com.zaltavia.view.dialog.OperationNewerDialog
import com.zaltavia.view.dialog.OperationReallyAwardDialog
import com.zaltavia.view.dialog.OperationTaskAcquireAwardDialog
import com.zaltavia.view.dialog.OperationTomorrowCashDialog

class OperationHomeFragment :
    BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    private var pageIndex: Int = 0

    private var svgaParser: SVGAParser? = null
    private var cashIndexData: YwCashIndexData? = null

    private var isAward: Boolean = false
    private var isSignAward: Boolean = false
    private var currentPage = 1

    private var flagS: Boolean = true
    private var cacheText = ""

    // Shows the dialog or starts the step that matches the cash status
    private fun handleCashStatus(it: YwCashIndexData) {
        when (it.status) {
            YwStatusEnum.STATUS0.status -> {
                if (isAward) {
                    requestCashTask(0)
                }
                if (OperationSignPackageFragment.shouldRequestCash()) {
                    requestCashTask(0)
                }
            }
            YwStatusEnum.STATUS1.status -> {
                OperationNewerDialog.dialog?.let {
                    if (it.isShowing) {
                        OperationNewerDialog.dialog?.dismiss()
                    }
                }
                OperationNewerDialog.show(requireContext(),
                    it.max_cash_bonus,
                    object : OperationNewerDialog.OnClick {
                        override fun acquire() {
                            LoadingDialog.show(requireContext())
                            // 使用AdManager
                            val adManager = AdManager(requireActivity())
                            adManager.setAdLoadCallback(AwardAdLoadCallback())
                            var rulei = false
                            adManager.setRewardVideoListener(object : AdManager.RewardVideoListener {
                                override fun onRewardEarned() {
                                    LoadingDialog.cancel()
                                    rulei = true
                                }

                                override fun onAdLoadFailed() {
                                    LoadingDialog.cancel()
                                }

                                override fun onAdShowFailed() {
                                    LoadingDialog.cancel()
                                }

                                override fun onAdClosed() {
                                    LoadingDialog.cancel()
                                    if (rulei) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.runTaskRefresh()
                                        applyCashData(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onAdReady() {
                                    rulei = true
                                }

                                override fun onAdCacheFailed() {
                                    LoadingDialog.cancel()
                                }

                                override fun onVideoDismissed() {
                                    LoadingDialog.cancel()
                                    if (rulei) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.runTaskRefresh()
                                        applyCashData(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onAdLoadTimeout() {
                                    LoadingDialog.cancel()
                                }

                                override fun onRewardVerified(rewardInfo: WindRewardInfo) {
                                    LoadingDialog.cancel()
                                    val isCompletePlay = rewardInfo.isComplete
                                    if (isCompletePlay) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.runTaskRefresh()
                                        applyCashData(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onVideoStart() {
                                    rulei = true
                                }

                                override fun onVideoError() {
                                    LoadingDialog.cancel()
                                }

                                override fun onVideoCompleteClosed() {
                                    LoadingDialog.cancel()
                                    if (rulei) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.runTaskRefresh()
                                        applyCashData(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onVideoShown() {
                                    rulei = true
                                }

                                override fun onVideoPlayError() {
                                    LoadingDialog.cancel()
                                }

                                override fun onVideoSkipped() {
                                    LoadingDialog.cancel()
                                    if (rulei) {
                                        OperationNewerDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationNewerDialog.dialog?.dismiss()
                                            }
                                        }
                                        this@OperationHomeFragment.runTaskRefresh()
                                        applyCashData(it)
                                    } else {
                                        ToastUtil.showToast("完整看完视频后即可领取！")
                                    }
                                }

                                override fun onVideoFinished() {
                                    LoadingDialog.cancel()
                                    OperationNewerDialog.dialog?.let { say ->
                                        if (say.isShowing) {
                                            OperationNewerDialog.dialog?.dismiss()
                                        }
                                    }
                                    this@OperationHomeFragment.runTaskRefresh()
                                    applyCashData(it)
                                }

                                override fun onAdClick() {
                                }

                                override fun onAdExpose() {
                                }

                                override fun onAdImpression() {
                                }

                                override fun onRewardCancel() {
                                }

                                override fun onAdExpire() {
                                }

                                override fun onAdPreload() {
                                }

                                override fun onAdClose() {
                                }

                                override fun onAdSkip() {
                                }

                                override fun onAdAwardLoad() {
                                }
                            })
                            adManager.load()

                        }

                    })
            }
            YwStatusEnum.STATUS2.status -> {
                OperationCashPackageDialog.dialog?.let { jo ->
                    if (jo.isShowing) {
                        OperationCashPackageDialog.dialog?.dismiss()
                    }
                }
                OperationCashPackageDialog.show(requireContext(),
                    it.today_amount,
                    object : OperationCashPackageDialog.OnClick {
                        override fun acquire() {
                            setMessage(it.today_amount)
                            applyIndex(1)
                        }
                    })
            }
            YwStatusEnum.STATUS3.status -> {
                cacheText = it.today_amount
                requestCashTask(1)
            }
            YwStatusEnum.STATUS4.status -> {
                OperationCompleteTaskDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationCompleteTaskDialog.dialog?.dismiss()
                    }
                }
                OperationCompleteTaskDialog.show(requireContext(),
                    it.today_amount,
                    CompleteTaskDialogClick())
            }
            YwStatusEnum.STATUS6.status -> {
                if(it.bigger_type != 0){
                    OperationTomorrowCashDialog.dialog?.let { say ->
                        if (say.isShowing) {
                            OperationTomorrowCashDialog.dialog?.dismiss()
                        }
                    }
                    OperationTomorrowCashDialog.show(requireContext(),
                        it.is_first_bigger,
                        it.tomorrow_amount,
                        object : OperationTomorrowCashDialog.OnClick {
                            override fun big() {
                                when (it.bigger_type) {
                                    1 -> {
                                        LoadingDialog.show(requireContext())
                                        // 使用AdManager
                                        val adManager = AdManager(requireActivity())
                                        adManager.setAdLoadCallback(AdLoadCallbackAd())
                                        var ruleIzed = false
                                        adManager.setRewardVideoListener(object :
                                            AdManager.RewardVideoListener {
                                            override fun onRewardEarned() {
                                                LoadingDialog.cancel()
                                                ruleIzed = true
                                            }

                                            override fun onAdLoadFailed() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onAdShowFailed() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onAdClosed() {
                                                LoadingDialog.cancel()
                                                if (ruleIzed) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    setPageIndex(1)
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onAdReady() {
                                                ruleIzed = true
                                            }

                                            override fun onAdCacheFailed() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onVideoDismissed() {
                                                LoadingDialog.cancel()
                                                if (ruleIzed) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    setPageIndex(1)
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onAdLoadTimeout() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onRewardVerified(rewardInfo: WindRewardInfo) {
                                                LoadingDialog.cancel()
                                                val isCompletePlay = rewardInfo.isComplete
                                                if (isCompletePlay) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    setPageIndex(1)
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onVideoStart() {
                                                ruleIzed = true
                                            }

                                            override fun onVideoError() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onVideoCompleteClosed() {
                                                LoadingDialog.cancel()
                                                if (ruleIzed) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    setPageIndex(1)
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onVideoShown() {
                                                ruleIzed = true
                                            }

                                            override fun onVideoPlayError() {
                                                LoadingDialog.cancel()
                                            }

                                            override fun onVideoSkipped() {
                                                LoadingDialog.cancel()
                                                if (ruleIzed) {
                                                    OperationTomorrowCashDialog.dialog?.let { say ->
                                                        if (say.isShowing) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                    }
                                                    setFlagS(true)
                                                    setPageIndex(1)
                                                    getViewModel().refreshData()
                                                } else {
                                                    ToastUtil.showToast("完整看完视频后即可领取！")
                                                }
                                            }

                                            override fun onVideoFinished() {
                                                LoadingDialog.cancel()
                                                OperationTomorrowCashDialog.dialog?.let { say ->
                                                    if (say.isShowing) {
                                                        OperationTomorrowCashDialog.dialog?.dismiss()
                                                    }
                                                }
                                                setPageIndex(1)
                                                getViewModel().refreshData()
                                            }

                                            override fun onAdClick() {
                                            }

                                            override fun onAdExpose() {
                                            }

                                            override fun onAdImpression() {
                                            }

                                            override fun onRewardCancel() {
                                            }

                                            override fun onAdExpire() {
                                            }

                                            override fun onAdPreload() {
                                            }

                                            override fun onAdClose() {
                                            }

                                            override fun onAdSkip() {
                                            }

                                            override fun onAdAwardLoad() {
                                            }
                                        })
                                        adManager.load()

                                    }
                                    2 -> {
                                        OperationTomorrowCashDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationTomorrowCashDialog.dialog?.dismiss()
                                            }
                                        }
                                        OperationDoubleCardDialog.show(
                                            requireContext(),
                                            "5.0",
                                            object : OperationDoubleCardDialog.OnClick {
                                                override fun acquire() {
                                                    LoadingDialog.show(requireContext())
                                                    // 使用AdManager
                                                    val adManager = AdManager(requireActivity())
                                                    adManager.setAdLoadCallback(AdLoadCallbackNested())
                                                    var ruleized = false
                                                    adManager.setRewardVideoListener(object :
                                                        AdManager.RewardVideoListener {
                                                        override fun onRewardEarned() {
                                                            LoadingDialog.cancel()
                                                            ruleized = true
                                                        }

                                                        override fun onAdLoadFailed() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onAdShowFailed() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onAdClosed() {
                                                            LoadingDialog.cancel()
                                                            if (ruleized) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().requestDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onAdReady() {
                                                            ruleized = true
                                                        }

                                                        override fun onAdCacheFailed() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onVideoDismissed() {
                                                            LoadingDialog.cancel()
                                                            if (ruleized) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().requestDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onAdLoadTimeout() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onRewardVerified(rewardInfo: WindRewardInfo) {
                                                            LoadingDialog.cancel()
                                                            val isCompletePlay =
                                                                rewardInfo.isComplete
                                                            if (isCompletePlay) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().requestDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onVideoStart() {
                                                            ruleized = true
                                                        }

                                                        override fun onVideoError() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onVideoCompleteClosed() {
                                                            LoadingDialog.cancel()
                                                            if (ruleized) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().requestDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onVideoShown() {
                                                            ruleized = true
                                                        }

                                                        override fun onVideoPlayError() {
                                                            LoadingDialog.cancel()
                                                        }

                                                        override fun onVideoSkipped() {
                                                            LoadingDialog.cancel()
                                                            if (ruleized) {
                                                                OperationDoubleCardDialog.dialog?.let { say ->
                                                                    if (say.isShowing) {
                                                                        OperationDoubleCardDialog.dialog?.dismiss()
                                                                    }
                                                                }
                                                                setFlagS(true)
                                                                getViewModel().requestDoubleCard(
                                                                    0)
                                                            } else {
                                                                ToastUtil.showToast("完整看完视频后即可领取！")
                                                            }
                                                        }

                                                        override fun onVideoFinished() {
                                                            LoadingDialog.cancel()
                                                            OperationDoubleCardDialog.dialog?.let { say ->
                                                                if (say.isShowing) {
                                                                    OperationDoubleCardDialog.dialog?.dismiss()
                                                                }
                                                            }
                                                            getViewModel().requestDoubleCard(0)
                                                        }

                                                        override fun onAdClick() {
                                                        }

                                                        override fun onAdExpose() {
                                                        }

                                                        override fun onAdImpression() {
                                                        }

                                                        override fun onRewardCancel() {
                                                        }

                                                        override fun onAdExpire() {
                                                        }

                                                        override fun onAdPreload() {
                                                        }

                                                        override fun onAdClose() {
                                                        }

                                                        override fun onAdSkip() {
                                                        }

                                                        override fun onAdAwardLoad() {
                                                        }
                                                    })
                                                    adManager.load()

                                                }

                                            })

                                    }
                                    3 -> {
                                        OperationTomorrowCashDialog.dialog?.let { say ->
                                            if (say.isShowing) {
                                                OperationTomorrowCashDialog.dialog?.dismiss()
                                            }
                                        }
                                        setMessage(cashIndexData?.double_card_amount!!.toString())
                                        applyIndex(4)
                                    }
                                }
                            }

                        })
                }
            }
            YwStatusEnum.STATUS7.status -> {
                cacheText = cashIndexData?.double_card_amount!!.toString()
                requestCashTask(3)
            }
            YwStatusEnum.STATUS8.status -> {
                cacheText = cashIndexData?.double_card_amount!!.toString()
                requestCashTask(3)
            }
            YwStatusEnum.STATUS10.status -> {
                OperationDoubleCardAwardDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationDoubleCardAwardDialog.dialog?.dismiss()
                    }
                }
                OperationDoubleCardAwardDialog.show(requireContext(),
                    it.double_card_amount_total,
                    DoubleCardAwardClick(it))
            }
            YwStatusEnum.STATUS101.status -> {
                OperationReallyAwardDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationReallyAwardDialog.dialog?.dismiss()
                    }
                }
                OperationReallyAwardDialog.show(requireContext(),
                    it.today_amount,
                    object : OperationReallyAwardDialog.OnClick {
                        @SuppressLint("CheckResult")
                        override fun acquire(isRemind: Boolean) {
                            if (isRemind) {
                                val rxPermissions = RxPermissions(requireActivity())
                                rxPermissions
                                    .request(*getCalendarPermissions())
                                    .subscribe { aBoolean: Boolean? ->
                                        if (aBoolean!!) {
                                            TrackUtil.track(context,
                                                "")
                                            TrackUtil.trackWithParams(context,
                                                "",
                                                "",
                                                0L,
                                                0)
                                        }
                                        viewModel.loadAwardData()
                                    }
                            } else {
                                viewModel.loadAwardData()
                            }
                        }

                    })
            }
            YwStatusEnum.STATUS102.status -> {
                cacheText = cashIndexData?.double_card_amount!!.toString()
                requestCashTask(4)
            }
            YwStatusEnum.STATUS103.status -> {
                OperationTaskAcquireAwardDialog.dialog?.let { say ->
                    if (say.isShowing) {
                        OperationTaskAcquireAwardDialog.dialog?.dismiss()
                    }
                }
                OperationTaskAcquireAwardDialog.show(requireContext(),
                    2,
                    it.task_amount,
                    it.tomorrow_amount,
                    TaskAcquireAwardClick())
            }

        }
        isAward = false
        OperationSignPackageFragment.setPending(false)
    }

}
