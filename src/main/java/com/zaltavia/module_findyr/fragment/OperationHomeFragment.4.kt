package com.zaltavia.module_findyr.fragment

import android.annotation.SuppressLint
import com.opensource.svgaplayer.SVGAParser
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.common.event.MessageEvent
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_findyr.adapter.YwDyTaskAdapter
import com.zaltavia.module_findyr.utils.TrackUtil
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.dialog.LoadingDialog
import com.zaltavia.view.dialog.OperationNewerResultDialog
import com.zaltavia.view.dialog.OperationTomorrowCashDialog
import com.zaltavia.view.dialog.OperationTomorrowSignDialog
import kotlin.jvm.JvmStatic
import androidx.databinding.ViewDataBinding
import org.greenrobot.eventbus.EventBus

class OperationHomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = OperationHomeFragment()
    }

    private var count = 0
    private var pageIndex = 1
    private var svgaParser: SVGAParser? = null
    private lateinit var taskAdapter: YwDyTaskAdapter
    private var cashIndexData: YwCashIndexData? = null      //数据模型
    // 是否是刷新任务列表进而滚动到底部，不是用户加载更多
    private var isRefreshPageToLoadMore = false
    // 是否自动加载，上一次数据有返回才自动加载
    private var autoLoadMore = true
    // 缓存底部文案
    private var emptyText = ""

    private var isJumpPermission: Boolean = false

    // 日历权限
    val calendarPermissions: Array<String>
    private val permissionArray: Array<String>


    @SuppressLint("CheckResult")
    private fun showNewerResultDialog(it: YwCashIndexData) {
        // 展示新手期完结弹窗
        OperationNewerResultDialog.dialog.run {
            if (this != null && isShowing) {
                OperationNewerResultDialog.dialog?.dismiss()
            }
        }
        OperationNewerResultDialog.show(requireContext(), it.min_cash_bonus, it.balance_cash_bonus, object : OperationNewerResultDialog.OnClick{
            override fun acquire(acquire: Boolean) {
                if (acquire){
                    RxPermissions(requireActivity())
                        .request(*calendarPermissions)
                        .subscribe {
                            if (it){
                                TrackUtil.deleteEvent(context, "")
                                TrackUtil.addEvent(context, "", "", 0, 0)
                            }
                            EventBus.getDefault().post(MessageEvent(17001))
                        }
                }else{
                    EventBus.getDefault().post(MessageEvent(17001))
                }
            }
        })
    }


    /**
     * 刷新数据
     */
    private fun refreshData() {
        viewModel.refresh()
    }

    private fun requestRewardVideoCash() {
        var onReward = false
        LoadingDialog.show(requireContext())
        val adManager = AdManager(requireActivity())
        adManager.setLoadListener(CashAdLoadListener())
        adManager.setRewardListener(object : AdManager.RewardVideoListener {
            override fun onFirstAdVideoComplete() {
                LoadingDialog.cancel()
                onReward = true
            }

            override fun onFirstAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onFirstAdPlayFailed() {
                LoadingDialog.cancel()
            }

            override fun onFirstAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    // 今日余额是否已更新
                    isTomorrowCash = true
                    pageIndex = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onSecondAdReward() {
                onReward = true
            }

            override fun onSecondAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onSecondAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    pageIndex = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onSecondAdPlayFailed() {
                LoadingDialog.cancel()
            }

            override fun onWindAdRewarded(info: WindRewardInfo) {
                LoadingDialog.cancel()
                if (info.isComplete) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    pageIndex = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onThirdAdReward() {
                onReward = true
            }

            override fun onThirdAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onThirdAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    pageIndex = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onFourthAdReward() {
                onReward = true
            }

            override fun onFourthAdLoadFailed() {
                LoadingDialog.cancel()
            }

            override fun onFourthAdClose() {
                LoadingDialog.cancel()
                if (onReward) {
                    OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                    isTomorrowCash = true
                    pageIndex = 1
                    viewModel.receiveTomorrowCash()
                } else {
                    ToastUtil.showToast("完整看完视频后即可领取！")
                }
            }

            override fun onRewardWithoutVideo() {
                LoadingDialog.cancel()
                OperationTomorrowCashDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowCashDialog.dialog?.dismiss() }
                pageIndex = 1
                viewModel.receiveTomorrowCash()
            }

            override fun onFirstAdShow() {
            }

            override fun onSecondAdShow() {
            }

            override fun onSecondAdClick() {
            }

            override fun onThirdAdLoaded() {
            }

            override fun onThirdAdShow() {
            }

            override fun onThirdAdClick() {
            }

            override fun onThirdAdVideoComplete() {
            }

            override fun onFourthAdShow() {
            }

            override fun onFourthAdClick() {
            }
        })
        adManager.loadRewardVideo()
    }

    /**
     * 完成明日现金奖励探索
     */
    private fun completeTomorrowCash() {
        OperationTomorrowCashDialog.dialog.run {
            if (this != null && this.isShowing) OperationTomorrowCashDialog.dialog?.dismiss()
        }
        requestCashTask(4)
    }

    /**
     * 打开明天签到奖励翻倍弹窗
     */
    private fun showTomorrowSignDialog(title: String) {
        OperationTomorrowSignDialog.dialog.run {
            if (this != null && isShowing) {
                OperationTomorrowSignDialog.dialog?.dismiss()
            }
        }
        OperationTomorrowSignDialog.show(requireContext(), title, object : OperationTomorrowSignDialog.OnClick {
            override fun big() {
                var onReward = false
                LoadingDialog.show(requireContext())
                val adManager = AdManager(requireActivity())
                adManager.setLoadListener(SignAdLoadListener())
                adManager.setRewardListener(object : AdManager.RewardVideoListener {
                    override fun onFirstAdVideoComplete() {
                        LoadingDialog.cancel()
                        onReward = true
                    }

                    override fun onFirstAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onFirstAdPlayFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onFirstAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onSecondAdReward() {
                        onReward = true
                    }

                    override fun onSecondAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onSecondAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onSecondAdPlayFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onWindAdRewarded(info: WindRewardInfo) {
                        LoadingDialog.cancel()
                        if (info.isComplete) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onThirdAdReward() {
                        onReward = true
                    }

                    override fun onThirdAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onThirdAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onFourthAdReward() {
                        onReward = true
                    }

                    override fun onFourthAdLoadFailed() {
                        LoadingDialog.cancel()
                    }

                    override fun onFourthAdClose() {
                        LoadingDialog.cancel()
                        if (onReward) {
                            OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                            viewModel.receiveTomorrowSign()
                        } else {
                            ToastUtil.showToast("完整看完视频后即可领取！")
                        }
                    }

                    override fun onRewardWithoutVideo() {
                        OperationTomorrowSignDialog.dialog.let { if (it != null && it.isShowing) OperationTomorrowSignDialog.dialog?.dismiss() }
                        viewModel.receiveTomorrowSign()
                    }

                    override fun onFirstAdShow() {
                    }

                    override fun onSecondAdShow() {
                    }

                    override fun onSecondAdClick() {
                    }

                    override fun onThirdAdLoaded() {
                    }

                    override fun onThirdAdShow() {
                    }

                    override fun onThirdAdClick() {
                    }

                    override fun onThirdAdVideoComplete() {
                    }

                    override fun onFourthAdShow() {
                    }

                    override fun onFourthAdClick() {
                    }
                })
                adManager.loadRewardVideo()
            }
        })
    }

    /**
     * 奖励任务
     */
    private fun requestCashTask(i: Int) {
        viewModel.completeTask(i)
    }

}
