package com.zaltavia.module_findyr.fragment

import android.util.Log
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.duoyou.task.openapi.DyAdApi
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.DyTaskData
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.event.CommonEvent
import com.zaltavia.frame.common.manager.ActivityManager
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_ad.manager.BannerAdManager
import com.zaltavia.module_common.config.CommonConfig
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.view.dialog.OperationCashPackageDialog
import com.zaltavia.view.dialog.OperationCompleteTaskDialog
import com.zaltavia.view.dialog.OperationDoubleCardAwardDialog
import com.zaltavia.view.dialog.OperationDoubleCardDialog
import com.zaltavia.view.dialog.OperationDoubleCardResultDialog
import com.zaltavia.view.dialog.OperationGetTaskDialog
import com.zaltavia.view.dialog.OperationGetTaskIngDialog
import com.zaltavia.view.dialog.OperationGetTaskIngDialog1
import com.zaltavia.view.dialog.OperationInvitationDialog
import com.zaltavia.view.dialog.OperationNewerDialog
import com.zaltavia.view.dialog.OperationNewerResultDialog
import com.zaltavia.view.dialog.OperationReallyAwardDialog
import com.zaltavia.view.dialog.OperationTaskAcquireAwardDialog
import com.zaltavia.view.dialog.OperationTomorrowCashDialog
import com.zaltavia.view.dialog.OperationTomorrowSignDialog
import com.zaltavia.view.dialog.YwCplTaskTipsDialog
import java.math.BigDecimal
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class OperationHomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {


    private var pageIndex: Int = 0


    /**
     * Builds the signed request for the task list and shows one random task that is not yet
     * attended. `text` selects the dialog variant: 0 and 4 jump straight to the task, 1 and 3
     * first show a reward tips dialog.
     */
    private fun loadDyTask(text: Int) {
        val jsonObject = JSONObject()
        // The keys "1" and "7" label which device identifier each value is. The same JSON string
        // is sent as `device_ids` and is signed below, so both must come from this one object.
        jsonObject.put("1", DeviceIdUtils.getDeviceId())
        jsonObject.put("7", DeviceIdUtils.getOaid())

        var data = HashMap<String, String>()
        data.put("device_ids", jsonObject.toString())
        data.put("device_type", "2")
        data.put("media_id", CommonConfig.config.getMediaId())
        data.put("user_id", TokenManager.getUseID().toString())

        // The signature covers only these four fields, so each must match the value sent below
        // exactly. The page number (1) and page size (10) are sent but not signed.
        var sign = MD5Coder.generateSignature(data, CommonConfig.config.getSignKey())

        RetrofitManager.getInstance().getmRetrofit().a(CommonService::class.java)
            .getDyRecommendList(
                jsonObject.toString(),
                "2",
                CommonConfig.config.getMediaId(),
                TokenManager.getUseID().toString(),
                1,
                10,
                sign
            )
            .a(RxAdapter.schedulersTransformer())
            .a(RxAdapter.exceptionTransformer())
            .f(object : BaseObserver<DyTaskData>() {
                override fun onNext(data: DyTaskData) {
                    if (data.data.isNotEmpty()) {
                        var busDataArray = data.data
                        // Only tasks with `attending == 0` are offered. If every task on the page
                        // is attended, the user gets the same toast as for an empty page.
                        var busDataGroup = busDataArray.filter {
                            it.attending == 0
                        }
                        if (busDataGroup!!.isNotEmpty()) {
                            // Picks a uniformly random index, so "exchange" may return the same
                            // task again when few are left.
                            val busData = busDataGroup!!.get((0 until busDataGroup!!.size).random())
                            // Dismisses the previous task dialog first, so a reload from
                            // "exchange" shows only one task dialog at a time.
                            if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                OperationGetTaskDialog.getDialog()!!.dismiss()
                            }
                            var moguTipsDialogText = ""
                            var moguTipsDialogMargin = ""
                            var moguTipsDialogNowZhuan = ""
                            var moguTipsDialogTitle = ""
                            var moguTipsDialogDesc = ""
                            // For any `text` other than 0, 1, 3 or 4, all five strings stay empty.
                            // Title and desc are set only for 1 and 3.
                            when (text) {
                                1 -> {
                                    // `cachedText` is the amount shown, and the task income is
                                    // split out of it. For example, "1.50" minus "0.30" gives a
                                    // current amount of "1.20".
                                    moguTipsDialogText = cachedText
                                    moguTipsDialogMargin = busData.first_trial.member_income_desc
                                    moguTipsDialogNowZhuan =
                                        BigDecimal(moguTipsDialogText).subtract(BigDecimal(moguTipsDialogMargin))
                                            .toString()
                                    moguTipsDialogTitle = "今日奖励"
                                    moguTipsDialogDesc = "新用户补贴"
                                }
                                3 -> {
                                    // The income is added on top of `cachedText`. For example,
                                    // "1.20" plus "0.30" shows "1.50", and the current amount
                                    // stays "1.20".
                                    moguTipsDialogText=BigDecimal(cachedText)
                                        .add(BigDecimal(busData.first_trial.member_income_desc)).toString()
                                    moguTipsDialogMargin= busData.first_trial.member_income_desc
                                    moguTipsDialogNowZhuan=cachedText
                                    moguTipsDialogTitle = "任务奖励"
                                    moguTipsDialogDesc = "翻倍卡奖励"
                                }
                                0 -> {
                                    moguTipsDialogText = busData.first_trial.member_income_desc
                                    moguTipsDialogMargin = busData.first_trial.member_income_desc
                                    // Text and margin are the same value, so the difference is
                                    // always zero at that scale. For example, "0.30" minus "0.30"
                                    // gives "0.00".
                                    moguTipsDialogNowZhuan =
                                        BigDecimal(moguTipsDialogText).subtract(BigDecimal(moguTipsDialogMargin))
                                            .toString()
                                }
                                4->{
                                    moguTipsDialogText = busData.first_trial.member_income_desc
                                    moguTipsDialogMargin = busData.first_trial.member_income_desc
                                    moguTipsDialogNowZhuan =
                                        BigDecimal(moguTipsDialogText).subtract(BigDecimal(moguTipsDialogMargin))
                                            .toString()
                                }
                            }

                            OperationGetTaskDialog.show(
                                requireContext(),
                                text, 3, busData.product_icon,
                                busData.getTitle(),
                                moguTipsDialogText,
                                moguTipsDialogText,
                                object : OperationGetTaskDialog.OnClick {
                                    override fun acquire() {
                                        // Variants 0 and 4 open the task detail directly. All
                                        // other variants go through `YwCplTaskTipsDialog`, whose
                                        // click then opens the same detail.
                                        if (text == 0||text == 4) {
                                            if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                                OperationGetTaskDialog.getDialog()!!.dismiss()
                                            }
                                            DyAdApi.getDyAdApi().jumpAdDetail(
                                                requireContext(),
                                                TokenManager.getUseID().toString(),
                                                busData.advert_id
                                            )

                                        } else {
                                            // Any tips dialog already showing is dismissed before
                                            // a new one is shown.
                                            if (YwCplTaskTipsDialog.getDialog() != null && YwCplTaskTipsDialog.getDialog()!!.isShowing) {
                                                YwCplTaskTipsDialog.getDialog()!!.dismiss()
                                            }
                                            YwCplTaskTipsDialog.show(

                                                requireContext(),
                                                moguTipsDialogText,
                                                moguTipsDialogMargin,
                                                moguTipsDialogNowZhuan,
                                                moguTipsDialogTitle,
                                                moguTipsDialogDesc,
                                                object : YwCplTaskTipsDialog.MoguTipsDialog {
                                                    override fun onclick() {
                                                        if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                                            OperationGetTaskDialog.getDialog()!!.dismiss()
                                                        }
                                                        DyAdApi.getDyAdApi().jumpAdDetail(
                                                            requireContext(),
                                                            TokenManager.getUseID().toString(),
                                                            busData.advert_id
                                                        )
                                                    }

                                                    // No banner is loaded into the tips dialog.
                                                    override fun getBanner(fl_banner: FrameLayout) {

                                                    }

                                                })
                                        }

                                    }

                                    override fun exchange() {
                                        if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                            OperationGetTaskDialog.getDialog()!!.dismiss()
                                        }
                                        // Load another random task of the same kind
                                        loadDyTask(text)
                                    }
                                })

                        } else {
                            ToastUtil.showToast("暂无任务，请稍后再来")
                        }
                    } else {
                        ToastUtil.showToast("暂无任务，请稍后再来")
                    }
                }

                override fun onError(e: Throwable) {
                    // Request failures show the same toast as an empty result.
                    super.onError(e)
                    ToastUtil.showToast("暂无任务，请稍后再来")

                }
            })

    }

    private fun urlEncode(value: String): String {
        // Encodes with UTF-8, using form encoding, so spaces become "+".
        return URLEncoder.encode(value, "UTF-8")
    }

    private var skipNextLoad = false

    private fun loadAd(frameLayout: FrameLayout) {
        // The banner is tied to the current activity from `ActivityManager`, not to this
        // fragment's own context.
        var bannerAdManager = BannerAdManager(
            ActivityManager.getInstance().currentActivity(),
            frameLayout
        )

        bannerAdManager.load()
        bannerAdManager.setAdLoadListener(object : BannerAdManager.AdLoadListener {

        })
        bannerAdManager.setAdStatusListener(object : BannerAdManager.AdStatusListener {

        })


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent<*>) {


        // Event 17001 only refreshes the page.
        if (event.code == 17001) {
            viewModel?.refreshData()
        }
        if (event.code == 17003) {
            // The flag is set before the refresh so that it is already true when the refreshed
            // data arrives.
            awardPending=true
            viewModel?.refreshData()
        }


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * While true, visibility changes never trigger a refresh.
     */
    private var invitationShown = false

    /**
     * While true, visibility changes never trigger a refresh.
     */
    private var awaitingReward = false

    private var awardPending: Boolean = false

    // The first call is skipped; later calls reload only when no dialog is showing
    override fun onVisibilityChanged(isVisible: Boolean?) {
        super.onVisibilityChanged(isVisible)
        // `pageIndex` counts calls and is 0 only on the first one.
        if (pageIndex != 0) {
            // These log lines only report which dialogs are showing. They do not affect whether a
            // refresh happens.
            Log.e("XXXXXXXXXX1", (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX2", (OperationNewerDialog.getDialog() != null && OperationNewerDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX3", (OperationCashPackageDialog.getDialog() != null && OperationCashPackageDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX4", (OperationGetTaskIngDialog.getDialog() != null && OperationGetTaskIngDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX5", (OperationCompleteTaskDialog.getDialog() != null && OperationCompleteTaskDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX6", (OperationTomorrowCashDialog.getDialog() != null && OperationTomorrowCashDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX7", (OperationTaskAcquireAwardDialog.getDialog() != null && OperationTaskAcquireAwardDialog.getDialog()!!.isShowing()).toString())
            Log.e("XXXXXXXXXX8", (OperationReallyAwardDialog.getDialog() != null && OperationReallyAwardDialog.getDialog()!!.isShowing()).toString())
            // A refresh happens only if no listed operation dialog is showing and none of the
            // three flags blocks it. This avoids reloading data behind an open dialog.
            if (!invitationShown&& (OperationInvitationDialog.getDialog() == null || !OperationInvitationDialog.getDialog()!!.isShowing()) &&
                (OperationGetTaskDialog.getDialog() == null || !OperationGetTaskDialog.getDialog()!!.isShowing()) &&
                (OperationNewerDialog.getDialog() == null || !OperationNewerDialog.getDialog()!!.isShowing()) &&
                (OperationCashPackageDialog.getDialog() == null || !OperationCashPackageDialog.getDialog()!!.isShowing()) &&
                (OperationGetTaskIngDialog.getDialog() == null || !OperationGetTaskIngDialog.getDialog()!!.isShowing()) &&
                (OperationGetTaskIngDialog1.getDialog() == null || !OperationGetTaskIngDialog1.getDialog()!!.isShowing()) &&
                (OperationCompleteTaskDialog.getDialog() == null || !OperationCompleteTaskDialog.getDialog()!!.isShowing()) &&
                (OperationTomorrowCashDialog.getDialog() == null || !OperationTomorrowCashDialog.getDialog()!!.isShowing()) &&
                (OperationTaskAcquireAwardDialog.getDialog() == null || !OperationTaskAcquireAwardDialog.getDialog()!!.isShowing()) &&
                (OperationReallyAwardDialog.getDialog() == null || !OperationReallyAwardDialog.getDialog()!!.isShowing()) &&
                (OperationDoubleCardDialog.getDialog() == null || !OperationDoubleCardDialog.getDialog()!!.isShowing()) &&
                (OperationDoubleCardResultDialog.getDialog() == null || !OperationDoubleCardResultDialog.getDialog()!!.isShowing()) &&
                (OperationDoubleCardAwardDialog.getDialog() == null || !OperationDoubleCardAwardDialog.getDialog()!!.isShowing()) &&
                (OperationTomorrowSignDialog.getDialog() == null || !OperationTomorrowSignDialog.getDialog()!!.isShowing()) &&
                (OperationNewerResultDialog.getDialog() == null || !OperationNewerResultDialog.getDialog()!!.isShowing()) && !skipNextLoad &&!awaitingReward) {
                viewModel.refreshData()
            }
            // `skipNextLoad` suppresses one refresh only. It is cleared after every call past the
            // first, whether or not a refresh ran.
            skipNextLoad = false
        }
        pageIndex++
    }

    override fun initVariableId(): Int {
        // Returns 0, so no binding variable id is supplied.
        return 0
    }



    private var autoLoadEnabled: Boolean = true
    /**
     * Holds the decimal amount used by variants 1 and 3. It must be a valid `BigDecimal` string
     * when those variants run.
     */
    private var cachedText: String = ""



    companion object {
        @JvmStatic
        fun newInstance(): OperationHomeFragment {
            return OperationHomeFragment()
        }
    }


}
