package com.zaltavia.module_findyr.fragment

import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.duoyou.task.openapi.DyAdApi
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.DyTaskData
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseMvvmFragment
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_common.config.CommonConfig
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.utils.ToastUtil
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.view.dialog.OperationGetTaskDialog
import com.zaltavia.view.dialog.OperationGetTaskIngDialog1
import com.zaltavia.view.dialog.YwCplTaskTipsDialog
import java.math.BigDecimal
import java.util.ArrayList
import org.json.JSONObject

// This excerpt shows part of the class OperationHomeFragment. This part loads the recommended
// tasks and shows the matching dialogs for the chosen task type.
// Members used here, declared in other parts:
//   fun getTaskAdapter(): YwDyTaskAdapter
//   amount: String
//   fun applyTabIndex(index: Int)
//   fun applyPageIndex(index: Int)
class OperationHomeFragment : BaseMvvmFragment<ViewDataBinding, HomeViewModel>() {

    // 请求可接任务
    private fun loadRecommendedTasks(b: Int) {
        val params = HashMap<String, String>()
        val jsonObject = JSONObject()
        jsonObject.put("1", DeviceIdUtils.getDeviceId())
        jsonObject.put("7", DeviceIdUtils.getOaid())
        val jsonString = jsonObject.toString()
        params["device_ids"] = jsonString
        params["device_type"] = "2"
        params["media_id"] = CommonConfig.config.mediaId()
        params["user_id"] = TokenManager.getUseID().toString()
        val signature = MD5Coder.generateSignature(params, CommonConfig.config.signKey())
        // The map above only feeds the signature; the same values go here positionally, so both
        // must stay in step and reuse the same jsonString, or the signature will not match. This
        // requests page 1 with 10 items.
        val observable = RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getDyRecommendList(jsonString, "2", CommonConfig.config.mediaId(), TokenManager.getUseID().toString(), 1, 10, signature)
        observable.compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer()).subscribe(object : BaseObserver<Any>() {

            override fun onNext(t: Any) {
                handleData(t as DyTaskData)
            }

            private fun handleData(it: DyTaskData) {
                if (it.data.isNotEmpty()) {
                    // Tasks with attending == 1 go into the list dialog. Only when there are none
                    // is a single random task offered instead.
                    val allTask = ArrayList<DyTaskData.BusData>()
                    var tempCData = ""
                    var tempSData = ""
                    var text1 = ""
                    var text2 = ""
                    var text3 = ""
                    it.data.forEach { it ->
                        if (it.attending == 1){
                            allTask.add(it)
                        }
                    }
                    if (allTask.isNotEmpty()) {
                        // The dialog is held as one shared instance, so any open one is dismissed
                        // before showing it again.
                        if (OperationGetTaskIngDialog1.getDialog() != null && OperationGetTaskIngDialog1.getDialog()!!.isShowing) {
                            OperationGetTaskIngDialog1.getDialog()!!.dismiss()
                        }
                        OperationGetTaskIngDialog1.show(requireContext(),object : OperationGetTaskIngDialog1.OnClick{
                            override fun loadData(recycleView: RecyclerView) {
                                recycleView.adapter = getTaskAdapter()
                                getTaskAdapter().setList(allTask)
                            }

                            override fun refresh() {
                                // Reapplies the same tab index b that started this request.
                                applyTabIndex(b)
                            }
                        })
                    }else{
                        // The range is never empty here because data was checked to be non-empty,
                        // so random() always returns an index.
                        val indexCpl = (0 until it.data.size).random()
                        val busData = it.data[indexCpl]
                        if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                            OperationGetTaskDialog.getDialog()!!.dismiss()
                        }
                        // For any b not listed here, the amounts and the three texts stay empty
                        // strings.
                        when (b) {
                            0 -> {
                                // 任务
                                tempCData = busData.first_trial.member_income_desc

                                tempSData = busData.first_trial.member_income_desc
                                // Both values come from the same field, so text1 is always "0"
                                // here. The same holds for case 4.
                                text1 = (BigDecimal(tempCData).subtract(BigDecimal(tempSData))).toString()
                            }
                            1 -> {
                                tempCData = amount
                                tempSData = (busData.first_trial.member_income_desc)
                                // BigDecimal throws NumberFormatException if amount or
                                // member_income_desc is not numeric. For example, amount "1.5" and
                                // income "0.3" give text1 "1.2".
                                text1 = (BigDecimal(tempCData).subtract(BigDecimal(tempSData))).toString()
                                text2 = "今日奖励"
                                text3 = "新用户补贴"
                            }
                            3 -> {
                                // For example, amount "1.5" and income "0.3" give tempCData "1.8",
                                // while text1 keeps "1.5".
                                tempCData = (BigDecimal(amount).add(BigDecimal(busData.first_trial.member_income_desc))).toString()
                                tempSData =  busData.first_trial.member_income_desc
                                text1 = amount
                                text2 = "任务奖励"
                                text3 = "翻倍卡奖励"
                            }
                            4 -> {
                                tempCData = busData.first_trial.member_income_desc
                                tempSData = busData.first_trial.member_income_desc
                                text1 = (BigDecimal(tempCData).subtract(BigDecimal(tempSData))).toString()
                            }
                        }
                        OperationGetTaskDialog.show(requireContext(), b, 3, busData.product_icon, busData.title, tempCData, tempCData, object : OperationGetTaskDialog.OnClick {
                            override fun acquire() {
                                // Types 0 and 4 open the task detail directly. Every other type
                                // shows the tips dialog first and opens the detail from its click.
                                if (b == 0 || b == 4) {
                                    if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                        OperationGetTaskDialog.getDialog()!!.dismiss()
                                    }
                                    DyAdApi.getDyAdApi().jumpAdDetail(requireContext(), TokenManager.getUseID().toString(), busData.advert_id)
                                } else {
                                    if (YwCplTaskTipsDialog.getDialog() != null && YwCplTaskTipsDialog.getDialog()!!.isShowing) {
                                        YwCplTaskTipsDialog.getDialog()!!.dismiss()
                                    }
                                    YwCplTaskTipsDialog.show(this@OperationHomeFragment.requireContext(), tempCData, tempSData,text1 , text2, text3, object : YwCplTaskTipsDialog.MoguTipsDialog {
                                        override fun onclick() {
                                            if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                                OperationGetTaskDialog.getDialog()!!.dismiss()
                                            }
                                            DyAdApi.getDyAdApi().jumpAdDetail(this@OperationHomeFragment.requireContext(), TokenManager.getUseID().toString(), busData.advert_id)
                                        }

                                        override fun getBanner(fl_banner: FrameLayout) {
                                        }
                                    })
                                }

                            }
                            override fun exchange() {
                                if (OperationGetTaskDialog.getDialog() != null && OperationGetTaskDialog.getDialog()!!.isShowing) {
                                    OperationGetTaskDialog.getDialog()!!.dismiss()
                                }
                                // Switches to the page for b after closing the task dialog.
                                applyPageIndex(b)
                            }
                        })
                    }
                } else {
                    ToastUtil.showToast("暂无任务，请稍后再来")
                }
            }

            override fun onError(e: Throwable) {
                // The base handling runs first, then the user sees the same message as for an
                // empty list.
                super.onError(e)
                ToastUtil.showToast("暂无任务，请稍后再来")
            }


        })
    }
}
