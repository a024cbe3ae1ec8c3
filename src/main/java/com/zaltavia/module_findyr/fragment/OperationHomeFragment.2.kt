package com.zaltavia.module_findyr.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yj.zbsdk.TaskDetailsApi
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.bean.YwBigByVideoData
import com.zaltavia.frame.api.bean.YwBigSignByVideoData
import com.zaltavia.frame.api.bean.YwCashIndexData
import com.zaltavia.frame.api.bean.YwGetDoubleCardData
import com.zaltavia.frame.api.bean.YwKeepAliveTaskData
import com.zaltavia.frame.api.bean.YwTaskDetailData
import com.zaltavia.frame.api.bean.YwTodayCashRewardData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.InviteCodeData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.UploadInviteCodeReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.event.BusEvent
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.manager.RouteNavigator
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.AppOpenUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.dialog.LoadingDialog
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog1
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog3
import com.zaltavia.view.dialog.OperationDoubleCardDialog
import com.zaltavia.view.dialog.OperationDoubleCardResultDialog
import com.zaltavia.view.dialog.OperationGetTaskDialog
import com.zaltavia.view.dialog.OperationGetTaskIngDialog
import com.zaltavia.view.dialog.OperationInvitationDialog
import com.zaltavia.view.dialog.OperationTomorrowCashDialog
import com.zaltavia.view.dialog.UpdateDialog
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 首页fragment
 */
class OperationHomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    private var isFlagV = false
    // svg动画解析类
    private var svgaParser: SVGAParser? = null

    // 现金数据
    private var cashIndexData: YwCashIndexData? = null

    companion object {
        @JvmStatic
        fun newInstance(): OperationHomeFragment {
            return OperationHomeFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observeLiveData() {
        viewModel.updateVersionEvent.observe(this, object : Observer<UpdateVersionData.BusData> {
            // app更新返回
            override fun onChanged(data: UpdateVersionData.BusData) {
                data.let {
                    if (it.version_number > AppInfoUtils.getVersionCode()) {
                        isPermissionVip = true
                        UpdateDialog.show(
                            ActivityManager.getInstance().currentActivity(),
                            "发现新版本", it.version, it.version_number,
                            it.content, "http://files.example/" + it.apk_url, it.update_type
                        )
                    } else {
                        isPermissionVip = false
                        viewModel.loadCashIndex()
                    }
                }
            }
        })


        viewModel.cashIndexEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwCashIndexData>>> {
            override fun onChanged(data: RespDTO<BusDataDTO<YwCashIndexData>>) {

                val cashIndexData = data.data.busData
                cashIndexData.let {
                    // 记录现金数据
                    this@OperationHomeFragment.cashIndexData = it
                    // 今日预计金额
                    requireView().findViewById<TextView>(R.id.tv_today_amount).setText("+${it.today_profit}")
                    // 现金余额
                    requireView().findViewById<TextView>(R.id.tv_balance).setText("+${it.balance}")

                    // 现金包
                    val llWaitGet = requireView().findViewById<LinearLayout>(R.id.ll_wait_get)
                    llWaitGet.removeAllViews()
                    if (it.wait_get.isNotEmpty()) {
                        for (index in 0 until it.wait_get.size) {
                            if (0 == index) {
                                val inflate = layoutInflater.inflate(
                                    R.layout.view_wait_get_big,
                                    requireView().findViewById(R.id.scroll_wait_get),
                                    false
                                )
                                when (it.wait_get[index].type) {
                                    // 现金红包
                                    1 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("现金红包")
                                        if (4 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        1 -> {
                                                            applyIndex(1)
                                                        }
                                                        2 -> {
                                                            RouteNavigator.navigate("/moduleCoreFindyr/OperationCashPackageKeepActivity")
                                                        }
                                                        3 -> {
                                                            viewModel.receiveCashPackage()
                                                        }
                                                    }
                                                }
                                            })
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 明日现金红包
                                    2 -> {
                                        if (7 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("去变大")
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("请明日再领")
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("明日现金红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    1 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    runPrimaryTask()
                                                                }


                                                            })
                                                    }
                                                    2 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    runSecondaryTask()
                                                                }


                                                            })
                                                    }
                                                    3 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        amount = it.wait_get[c].double_card_amount
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    applyIndex(3)
                                                                }


                                                            })
                                                    }
                                                    4 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    5 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    6 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                                        OperationTomorrowCashDialog.dialog?.dismiss()
                                                                    }
                                                                    OperationDoubleCardDialog.show(requireContext(),
                                                                        it.wait_get[c].amount,
                                                                        object : OperationDoubleCardDialog.OnClick {
                                                                            override fun acquire() {
                                                                                val isVideoShowComplete =
                                                                                    booleanArrayOf(
                                                                                        false
                                                                                    )
                                                                                LoadingDialog.show(
                                                                                    requireContext()
                                                                                )
                                                                                val adManager =
                                                                                    AdManager(
                                                                                        requireActivity()
                                                                                    )
                                                                                adManager.setLoadCallback(
                                                                                    BigPackageAdLoadCallback()
                                                                                )
                                                                                adManager.setRewardListener(
                                                                                    object :
                                                                                        AdManager.RewardVideoListener {
                                                                                        override fun onFirstRewardVerify() {
                                                                                            LoadingDialog.cancel()
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFirstAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFirstAdClick() {}


                                                                                        override fun onFirstVideoError() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFirstAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onSecondReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onSecondAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onSecondAdClick() {}


                                                                                        override fun onSecondVideoComplete() {}


                                                                                        override fun onSecondAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onThirdAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onThirdAdClick() {}


                                                                                        override fun onThirdVideoComplete() {}


                                                                                        override fun onFourthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFourthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFourthAdClick() {}


                                                                                        override fun onFourthVideoComplete() {}


                                                                                        override fun onFourthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onFifthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFifthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFifthAdClick() {}


                                                                                        override fun onFifthVideoComplete() {}


                                                                                        override fun onFifthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onAdUnavailable() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                OperationDoubleCardDialog.dialog
                                                                                                    ?.dismiss()
                                                                                            }
                                                                                            viewModel.getDoubleCard(
                                                                                                0
                                                                                            )
                                                                                        }


                                                                                        override fun onThirdRewarded(
                                                                                            rewardInfo: WindRewardInfo
                                                                                        ) {
                                                                                            LoadingDialog.cancel()
                                                                                            if (rewardInfo.isComplete()) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    })
                                                                                adManager.load()
                                                                            }
                                                                        })
                                                                }


                                                            })
                                                    }
                                                    7 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    // 翻倍奖励
                                    3 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 翻倍奖励
                                    4 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        -1 -> {
                                                            viewModel.getDoubleCard(2)
                                                        }
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    5 -> {
                                        // 签到红包
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    // 去签到
                                                    0 -> {
                                                        RouteNavigator.navigate("/moduleCoreFindyr/OperationSignPackageKeepActivity")
                                                    }
                                                    // 领取
                                                    1 -> {
                                                        isFlagV = true
                                                        viewModel.loadCashIndex()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    6 -> {
                                        // 明日签到红包
                                        when (it.wait_get[index].status) {
                                            0 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("去变大")
                                            }
                                            1 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("请明日再领")
                                            }
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title)
                                            .setText("明日签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    0 -> {
                                                        EventBus.getDefault()
                                                            .post(BusEvent(17004))
                                                        postDelayed(500L) {}
                                                    }
                                                    1 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                                inflate.findViewById<TextView>(R.id.tv_amount)
                                    .setText(it.wait_get[index].amount)
                                requireView().findViewById<LinearLayout>(R.id.ll_wait_get)
                                    .addView(inflate)
                            } else {
                                val inflate = layoutInflater.inflate(
                                    R.layout.view_wait_get_small,
                                    requireView().findViewById(R.id.scroll_wait_get),
                                    false
                                )
                                when (it.wait_get[index].type) {
                                    // 现金红包
                                    1 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("现金红包")
                                        if (4 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        1 -> {
                                                            applyIndex(1)
                                                        }
                                                        2 -> {
                                                            RouteNavigator.navigate("/moduleCoreFindyr/OperationCashPackageKeepActivity")
                                                        }
                                                        3 -> {
                                                            viewModel.receiveCashPackage()
                                                        }
                                                    }
                                                }
                                            })
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 明日现金红包
                                    2 -> {
                                        if (7 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("去变大")
                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("请明日再领")
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("明日现金红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    1 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    runPrimaryTask()
                                                                }


                                                            })
                                                    }
                                                    2 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    runSecondaryTask()
                                                                }


                                                            })
                                                    }
                                                    3 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        amount = it.wait_get[c].double_card_amount
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    applyIndex(3)
                                                                }


                                                            })
                                                    }
                                                    4 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    5 -> {
                                                        RouteNavigator.navigate(
                                                            "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                            it.wait_get[c].id
                                                        )
                                                    }
                                                    6 -> {
                                                        if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                            OperationTomorrowCashDialog.dialog?.dismiss()
                                                        }
                                                        OperationTomorrowCashDialog.show(requireContext(),
                                                            false,
                                                            it.wait_get[c].amount,
                                                            object : OperationTomorrowCashDialog.OnClick {
                                                                override fun big() {
                                                                    if (OperationTomorrowCashDialog.dialog != null && OperationTomorrowCashDialog.dialog!!.isShowing()) {
                                                                        OperationTomorrowCashDialog.dialog?.dismiss()
                                                                    }
                                                                    OperationDoubleCardDialog.show(requireContext(),
                                                                        it.wait_get[c].amount,
                                                                        object : OperationDoubleCardDialog.OnClick {
                                                                            override fun acquire() {
                                                                                val isVideoShowComplete =
                                                                                    booleanArrayOf(
                                                                                        false
                                                                                    )
                                                                                LoadingDialog.show(
                                                                                    requireContext()
                                                                                )
                                                                                val adManager =
                                                                                    AdManager(
                                                                                        requireActivity()
                                                                                    )
                                                                                adManager.setLoadCallback(
                                                                                    SmallPackageAdLoadCallback()
                                                                                )
                                                                                adManager.setRewardListener(
                                                                                    object :
                                                                                        AdManager.RewardVideoListener {
                                                                                        override fun onFirstRewardVerify() {
                                                                                            LoadingDialog.cancel()
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFirstAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFirstAdClick() {}


                                                                                        override fun onFirstVideoError() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFirstAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onSecondReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onSecondAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onSecondAdClick() {}


                                                                                        override fun onSecondVideoComplete() {}


                                                                                        override fun onSecondAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onThirdAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onThirdAdClick() {}


                                                                                        override fun onThirdVideoComplete() {}


                                                                                        override fun onFourthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFourthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFourthAdClick() {}


                                                                                        override fun onFourthVideoComplete() {}


                                                                                        override fun onFourthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onFifthReward() {
                                                                                            isVideoShowComplete[0] =
                                                                                                true
                                                                                        }


                                                                                        override fun onFifthAdShow() {
                                                                                            LoadingDialog.cancel()
                                                                                        }


                                                                                        override fun onFifthAdClick() {}


                                                                                        override fun onFifthVideoComplete() {}


                                                                                        override fun onFifthAdClose() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (isVideoShowComplete[0]) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }


                                                                                        override fun onAdUnavailable() {
                                                                                            LoadingDialog.cancel()
                                                                                            if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                OperationDoubleCardDialog.dialog
                                                                                                    ?.dismiss()
                                                                                            }
                                                                                            viewModel.getDoubleCard(
                                                                                                0
                                                                                            )
                                                                                        }


                                                                                        override fun onThirdRewarded(
                                                                                            rewardInfo: WindRewardInfo
                                                                                        ) {
                                                                                            LoadingDialog.cancel()
                                                                                            if (rewardInfo.isComplete()) {
                                                                                                if (OperationDoubleCardDialog.dialog != null && OperationDoubleCardDialog.dialog!!.isShowing()) {
                                                                                                    OperationDoubleCardDialog.dialog
                                                                                                        ?.dismiss()
                                                                                                }
                                                                                                isFlagS =
                                                                                                    true
                                                                                                viewModel.getDoubleCard(
                                                                                                    0
                                                                                                )
                                                                                            } else {
                                                                                                ToastUtil.showToast(
                                                                                                    "完整看完视频后即可领取！"
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    })
                                                                                adManager.load()
                                                                            }
                                                                        })
                                                                }


                                                            })
                                                    }
                                                    7 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    // 翻倍奖励
                                    3 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationDoublePackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    // 翻倍奖励
                                    4 -> {
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("翻倍奖励")
                                        if (999 != it.wait_get[index].status) {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#FF2D4D"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.VISIBLE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.GONE

                                            val c = index
                                            inflate.setOnClickListener(object :
                                                View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    amount = it.wait_get[c].amount
                                                    when (it.wait_get[c].status) {
                                                        -1 -> {
                                                            viewModel.getDoubleCard(2)
                                                        }
                                                        3 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                                                                it.wait_get[c]
                                                            )
                                                        }
                                                        4 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                        5 -> {
                                                            RouteNavigator.navigate(
                                                                "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity",
                                                                it.wait_get[c].id
                                                            )
                                                        }
                                                    }
                                                }
                                            })

                                        } else {
                                            inflate.findViewById<TextView>(R.id.tv_status).setText("审核中")
                                            inflate.findViewById<TextView>(R.id.tv_status)
                                                .setTextColor(Color.parseColor("#69696E"))
                                            inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                                View.GONE
                                            inflate.findViewById<View>(R.id.view_acquire).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    5 -> {
                                        // 签到红包
                                        inflate.findViewById<TextView>(R.id.tv_title).setText("签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status).setText("立即领取")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    // 去签到
                                                    0 -> {
                                                        RouteNavigator.navigate("/moduleCoreFindyr/OperationSignPackageKeepActivity")
                                                    }
                                                    // 领取
                                                    1 -> {
                                                        isFlagV = true
                                                        viewModel.loadCashIndex()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    6 -> {
                                        // 明日签到红包
                                        when (it.wait_get[index].status) {
                                            0 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("去变大")
                                            }
                                            1 -> {
                                                inflate.findViewById<TextView>(R.id.tv_status)
                                                    .setText("请明日再领")
                                            }
                                        }
                                        inflate.findViewById<TextView>(R.id.tv_title)
                                            .setText("明日签到红包")
                                        inflate.findViewById<TextView>(R.id.tv_status)
                                            .setTextColor(Color.parseColor("#FF2D4D"))
                                        inflate.findViewById<ImageView>(R.id.iv_acquire).visibility =
                                            View.VISIBLE
                                        inflate.findViewById<View>(R.id.view_acquire).visibility =
                                            View.GONE

                                        val c = index
                                        inflate.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(v: View?) {
                                                amount = it.wait_get[c].amount
                                                when (it.wait_get[c].status) {
                                                    0 -> {
                                                        EventBus.getDefault()
                                                            .post(BusEvent(17004))
                                                        postDelayed(500L) {}
                                                    }
                                                    1 -> {
                                                        ToastUtil.showToast("请明日领取，秒到微信")
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                                inflate.findViewById<TextView>(R.id.tv_amount)
                                    .setText(it.wait_get[index].amount)
                                requireView().findViewById<LinearLayout>(R.id.ll_wait_get)
                                    .addView(inflate)
                            }
                        }
                    }

                    if (it.cash_complete) {
                        viewModel.reportCashComplete()
                    }
                    if (isFlagV) {
                        val isFirstIn = SPUtils.getInstance().get("isFirstIn", true) as Boolean
                        if (isFirstIn) {
                            // 邀请码
                            if (it.can_invite_code == true) {
                                OperationInvitationDialog.show(
                                    requireContext(),
                                    object : OperationInvitationDialog.OnClick {
                                        override fun giveUp() {
                                            ToastUtil.showToast("放弃后，您需三天内在个人中心进行绑定")
                                            applyCashIndexData(it)
                                        }

                                        override fun binding(code: String) {
                                            val params = RetrofitManager.getInstance()
                                                .getParams(UploadInviteCodeReq(code))
                                            val body = RequestBody.create(
                                                MediaType.get(RetrofitManager.JsonMediaType),
                                                params
                                            )
                                            // 签名为请求体加其长度的MD5
                                            val md5Params = MD5Coder.encode(params + params.length)
                                            RetrofitManager.getInstance()
                                                .getmRetrofit()
                                                .create(CommonService::class.java)
                                                .bindInviteCode(md5Params, body)
                                                .compose(RxAdapter.schedulersTransformer())
                                                .compose(RxAdapter.exceptionTransformer())
                                                .subscribe(object : BaseObserver<RespDTO<InviteCodeData>>() {
                                                    override fun onNext(t: RespDTO<InviteCodeData>) {
                                                        if (OperationInvitationDialog.dialog != null && OperationInvitationDialog.dialog!!.isShowing()) {
                                                            OperationInvitationDialog.dialog
                                                                ?.dismiss()
                                                        }
                                                        ToastUtil.showToast("邀请码绑定成功")
                                                        it.can_invite_code = false
                                                        applyCashIndexData(it)
                                                    }
                                                })
                                        }

                                        override fun close() {
                                            applyCashIndexData(it)
                                        }

                                    })
                            } else {
                                applyCashIndexData(it)
                            }
                        } else {
                            applyCashIndexData(it)
                        }
                        SPUtils.getInstance().put("isFirstIn",false)
                    }
                    isEnabled = true
                }
            }
        })


        // 获取预计明天得现金包场景奖励
        viewModel.bigByVideoEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwBigByVideoData>>> {
            override fun onChanged(data: RespDTO<BusDataDTO<YwBigByVideoData>>) {
                val dataBean = data.data.busData
                if (OperationDoubleCardAwardDialog3 != null) {
                    if (OperationDoubleCardAwardDialog3.dialog != null && OperationDoubleCardAwardDialog3.dialog!!.isShowing()) {
                        OperationDoubleCardAwardDialog3.dialog?.dismiss()
                    }
                }
                OperationDoubleCardAwardDialog3.show(requireContext(),
                    dataBean.tomorrow_amount,
                    DoubleAwardDialog3Click())
            }
        })

        viewModel.taskDetailEvent.observe(this, object : Observer<RespDTO<YwTaskDetailData>> {
            override fun onChanged(data: RespDTO<YwTaskDetailData>) {
                val dataBean = data.data
                when (dataBean.status) {
                    1 -> {
                        when (dataBean.type) {
                            0 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    dataBean.amount.toString(),
                                    object : OperationGetTaskIngDialog.OnClick {
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startArticleTask(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                            }
                                        }
                                    })
                            }
                            1 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    amount,
                                    object : OperationGetTaskIngDialog.OnClick {
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startArticleTask(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                            }
                                        }
                                    })
                            }
                            3 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    BigDecimal(amount.toString()).add(BigDecimal(dataBean.amount.toString())).toString(),
                                    object : OperationGetTaskIngDialog.OnClick {
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startArticleTask(dataBean.task_id, 0, dataBean.type, amount)
                                                }
                                            }
                                        }
                                    })
                            }
                            4 -> {
                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                        .isShowing()
                                ) {
                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                }
                                OperationGetTaskIngDialog.show(requireContext(),
                                    dataBean.type,
                                    dataBean.head_img,
                                    dataBean.title,
                                    dataBean.amount.toString(),
                                    object : OperationGetTaskIngDialog.OnClick {
                                        override fun acquire() {
                                            if (AppOpenUtils.hasUsageStatsPermission(
                                                    requireContext()
                                                ) && AppOpenUtils.hasFloatingPermission(
                                                    requireContext()
                                                )
                                            ) {
                                                if (OperationGetTaskIngDialog.dialog != null && OperationGetTaskIngDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskIngDialog.dialog?.dismiss()
                                                }
                                            }
                                            when (dataBean.kind) {
                                                1 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                                2 -> {
                                                    TaskDetailsApi.getInstance()
                                                        .startArticleTask(dataBean.task_id, 0, dataBean.type, "0")
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    }
                    2 -> {
                        if ("0" == dataBean.task_id) {
                            // 权限确认
                            val rxPermissions = RxPermissions(this@OperationHomeFragment)
                            rxPermissions.request(*getStoragePermissions)
                                .subscribe(object : Consumer<Boolean> {
                                    @Throws(Exception::class)
                                    override fun accept(granted: Boolean?) {
                                        if (granted!!) {
                                            if (dataBean.type == 1) {
                                                applyTabIndex(dataBean.type)
                                            } else {
                                                applyTabIndex(dataBean.type)
                                            }

                                        } else {
                                            ToastUtil.showToast("暂无任务，请稍后再试")
                                        }
                                    }

                                })
                        } else {
                            when (dataBean.type) {
                                0 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        dataBean.amount.toString(),
                                        dataBean.amount.toString(),
                                        object : OperationGetTaskDialog.OnClick {
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                applyIndex(dataBean.type)
                                            }


                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startArticleTask(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                }
                                            }


                                        })
                                }
                                1 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        amount,
                                        amount,
                                        object : OperationGetTaskDialog.OnClick {
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                applyIndex(dataBean.type)
                                            }

                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, amount)
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startArticleTask(dataBean.task_id, 0, dataBean.type, amount)
                                                    }
                                                }
                                            }


                                        })
                                }
                                3 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        BigDecimal(amount.toString()).add(BigDecimal(dataBean.amount.toString())).toString(),
                                        BigDecimal(amount.toString()).add(BigDecimal(dataBean.amount.toString())).toString(),
                                        object : OperationGetTaskDialog.OnClick {
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                applyIndex(dataBean.type)
                                            }

                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, amount.toString())
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startArticleTask(dataBean.task_id, 0, dataBean.type, amount.toString())
                                                    }
                                                }
                                            }


                                        })
                                }
                                4 -> {
                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                            .isShowing()
                                    ) {
                                        OperationGetTaskDialog.dialog?.dismiss()
                                    }
                                    OperationGetTaskDialog.show(requireContext(),
                                        dataBean.type,
                                        dataBean.kind,
                                        dataBean.head_img,
                                        dataBean.title,
                                        dataBean.amount.toString(),
                                        dataBean.amount.toString(),
                                        object : OperationGetTaskDialog.OnClick {
                                            override fun exchange() {
                                                if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                        .isShowing()
                                                ) {
                                                    OperationGetTaskDialog.dialog?.dismiss()
                                                }
                                                applyIndex(dataBean.type)
                                            }


                                            override fun acquire() {
                                                if (AppOpenUtils.hasUsageStatsPermission(
                                                        requireContext()
                                                    ) && AppOpenUtils.hasFloatingPermission(
                                                        requireContext()
                                                    )
                                                ) {
                                                    if (OperationGetTaskDialog.dialog != null && OperationGetTaskDialog.dialog!!
                                                            .isShowing()
                                                    ) {
                                                        OperationGetTaskDialog.dialog?.dismiss()
                                                    }
                                                }
                                                when (dataBean.kind) {
                                                    1 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startMiniProgramTask(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                    2 -> {
                                                        TaskDetailsApi.getInstance()
                                                            .startArticleTask(dataBean.task_id, 0, dataBean.type, "0")
                                                    }
                                                }
                                            }


                                        })
                                }
                            }
                        }
                    }
                    -1->{
                        // 权限确认
                        val rxPermissions = RxPermissions(this@OperationHomeFragment)
                        rxPermissions.request(*getStoragePermissions)
                            .subscribe(object : Consumer<Boolean> {
                                @Throws(Exception::class)
                                override fun accept(granted: Boolean?) {
                                    if (granted!!) {
                                        if (dataBean.type == 1) {
                                            applyTabIndex(dataBean.type)
                                        } else {
                                            applyTabIndex(dataBean.type)
                                        }

                                    } else {
                                        ToastUtil.showToast("暂无任务，请稍后再试")
                                    }
                                }

                            })
                    }
                }
            }
        })

        viewModel.todayCashRewardEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwTodayCashRewardData>>> {
            override fun onChanged(data: RespDTO<BusDataDTO<YwTodayCashRewardData>>) {
                viewModel.loadCashIndex()
            }

        })
        // 翻倍卡领取结果
        viewModel.doubleCardEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwGetDoubleCardData>>> {
            override fun onChanged(data: RespDTO<BusDataDTO<YwGetDoubleCardData>>) {
                val dataBean = data.data.busData
                isEnabled = false
                viewModel.loadCashIndex()
                if (dataBean.type == 2) {
                    RouteNavigator.navigate(
                        "/moduleCoreFindyr/OperationMiddlePackageKeepActivity",
                        YwCashIndexData.Wait(dataBean.type, dataBean.amount, "", dataBean.id, 0)
                    )
                } else {
                    if (OperationDoubleCardResultDialog.dialog != null && OperationDoubleCardResultDialog.dialog!!
                            .isShowing()
                    ) {
                        OperationDoubleCardResultDialog.dialog?.dismiss()
                    }
                    OperationDoubleCardResultDialog.show(requireContext(),
                        dataBean.amount,
                        object : OperationDoubleCardResultDialog.OnClick {
                            override fun acquire() {
                                amount = dataBean.amount
                                applyIndex(3)
                            }
                        })
                }

            }

        })
        viewModel.bigSignByVideoEvent.observe(this, object : Observer<RespDTO<BusDataDTO<YwBigSignByVideoData>>> {
            override fun onChanged(data: RespDTO<BusDataDTO<YwBigSignByVideoData>>) {
                val dataBean = data.data.busData
                isEnabled = false
                viewModel.loadCashIndex()
                if (OperationDoubleCardAwardDialog1.dialog != null && OperationDoubleCardAwardDialog1.dialog!!
                        .isShowing()
                ) {
                    OperationDoubleCardAwardDialog1.dialog?.dismiss()
                }
                OperationDoubleCardAwardDialog1.show(requireContext(),
                    dataBean.amount,
                    DoubleAwardDialog1Click())
            }

        })

        viewModel.adRewardEvent.observe(this, RespObserver.getInstance())

        // 正在进行中的任务
        viewModel.keepAliveTaskEvent.observe(this, object : Observer<RespDTO<ArrayList<YwKeepAliveTaskData>>> {
            override fun onChanged(data: RespDTO<ArrayList<YwKeepAliveTaskData>>) {
                val dataBean = data.data
                if (dataBean.isNotEmpty()) {
                    requireView().findViewById<FrameLayout>(R.id.fl_ing).setVisibility(View.VISIBLE)
                    GlideEngine.createGlideEngine().loadImage(requireContext(),
                        dataBean[0].head_img,
                        requireView().findViewById(R.id.item_img_head))
                    requireView().findViewById<TextView>(R.id.tv_title).setText(dataBean[0].title)
                    requireView().findViewById<TextView>(R.id.item_price)
                        .setText(dataBean[0].amount)
                    requireView().findViewById<LinearLayout>(R.id.ll_ing)
                        .setOnClickListener(KeepAliveTaskClick(dataBean))
                } else {
                    requireView().findViewById<FrameLayout>(R.id.fl_ing).setVisibility(View.GONE)
                }
            }
        })
    }


    /**
     * 判断是否展示指引
     */
    private fun showGuideOrLoad(data: YwCashIndexData) {
        val key = SPUtils.getInstance().get("key_yw_guide_show", false) as Boolean

        if (key) {
            getCashIndexData(data)
        } else {
            isFlagV = true
            SPUtils.getInstance().put("key_yw_guide_show", true)
            NewbieGuide.with(requireActivity())
                .setLabel("operation_home")
                .addGuidePage(
                    GuidePage.newInstance()
                    .addHighLight(
                        requireView().findViewById<SVGAImageView>(R.id.svg),
                        HighLight.Shape.CIRCLE,
                        100,
                        0,
                        null as RelativeGuide?
                    )
                    .addHighLight(
                        requireView().findViewById<LinearLayout>(R.id.ll_package),
                        HighLight.Shape.ROUND_RECTANGLE,
                        15,
                        0,
                        null as RelativeGuide?
                    )
                    .setLayoutRes(R.layout.view_operation_home, R.id.fl_know)
                )
                .addGuidePage(
                    GuidePage.newInstance()
                    .setLayoutRes(R.layout.view_operation_home1, R.id.fl_know)
                )
                .setShowCounts(1)
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {

                    }

                    override fun onRemoved(controller: Controller?) {
                        pageIndex = false
                        showNewerResultDialog(data)
                    }
                })
                .show()

        }
    }

    private var isReady = false

    private var maxPage = 0
    private var currentPage = 1

    private var autoLoad = true
    private var amount = ""

    // 在构造时赋值
    private val getStoragePermissions: Array<String>

}
