package com.zaltavia.module_findyr

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_findyr.widget.GdtFastAward2Dialog
import com.zaltavia.utils.AppInfoUtils
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.utils.sp.SPUtils
import com.zaltavia.view.roundedImageView.RoundedImageView

/**
 * ARouter registers the activity under this path. Callers that navigate by the string break if it
 * changes.
 */
@Route(path = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    private var adMode = 0
    private var adMode2 = 0

    private var completeCount = 0
    /**
     * Fills the step's list with up to count GDT native app ads and falls back to loadNativeAds
     * for whatever it cannot fill. completeSize rows are added here only when GDT alone reaches
     * count.
     */
    private fun loadGdtAds(step: Int, count: Int, completeSize: Int) {

        // Number of GDT ads placed so far, shared with the listener callbacks
        var gdtsize = 0
        // An empty or missing config skips GDT entirely and goes to the fallback below.
        val adExpressConfig: String? = SPUtils.getInstance().get("ad_express_dialog_new", "")
        if (!adExpressConfig.isNullOrEmpty()) {

            val busData: AdConfig2Data.BusData = AdConfigParser.parse(adExpressConfig, AdConfig2Data.BusData::class.java)
            var ads: ArrayList<AdConfig2Data.Ads>? = null

            busData?.styles?.let {

                for (i in it.indices) {

                    // The loop does not break, so if several styles carry id "40", the last one
                    // wins.
                    if ("40" == it[i].style_id) {
                        ads = it[i].ads!!
                    }
                }
            }


            val gdtIds = ArrayList<String>()
            var gdtPosId1 = ""
            var gdtPosId2 = ""

            ads?.let {

                for (i in it.indices) {
                    // As above, the last entry with ad_id "2" wins. Its code is the placement id
                    // passed to NativeUnifiedAD.
                    if ("2" == it[i].ad_id) {
                        gdtPosId2 = it[i].remark!!
                        gdtPosId1 = it[i].code!!
                    }
                }
            }
            // No style "40" means there is nothing to request from GDT, so the whole count goes to
            // the fallback.
            if (ads == null) {
                loadNativeAds(step, count, completeSize)
                return
            }
            val nativeUnifiedAD = NativeUnifiedAD(this@OperationWithdrawPackageKeepActivity, gdtPosId1, object : NativeADUnifiedListener {
                override fun onADLoaded(listAD: MutableList<NativeUnifiedADData>) {

                    listAD.forEach {
                        // Only app ads are counted, and placing stops once count is reached, even
                        // if the batch holds more.
                        if (gdtsize < count && it.isAppAd) {

                            // In step 0, ads are placed as they come. In any other step, ads whose
                            // app name is already among the installed apps are skipped.
                            if (getStep() == 0) {

                                if (step == 1) {
                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll1), false)
                                    val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                    val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                    val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                    val arrayList: ArrayList<View> = ArrayList()
                                    GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                    tvTitle1.setText(it.title)
                                    it.bindAdToView(context, gdtView1, null, arrayList)
                                    findViewById<LinearLayout>(R.id.ll_step1).addView(layout1)
                                    // Tapping the row opens the award dialog for this ad with the
                                    // shared view model.
                                    layout1.setOnClickListener { _ ->
                                        GdtFastAward2Dialog.show(context, it, mViewModel)
                                    }
                                } else {

                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll1), false)
                                    val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                    val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                    val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                    val arrayList: ArrayList<View> = ArrayList()
                                    GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                    tvTitle1.setText(it.title)
                                    it.bindAdToView(context, gdtView1, null, arrayList)
                                    findViewById<LinearLayout>(R.id.ll_step2).addView(layout1)
                                    layout1.setOnClickListener { _ ->
                                        GdtFastAward2Dialog.show(context, it, mViewModel)
                                    }
                                }
                                // Both placement branches above add one row, so the counter is
                                // bumped once for either.
                                gdtsize++
                            } else {

                                // This list is built again for every ad in the batch, so it
                                // reflects the apps installed at that moment.
                                val allAppName: ArrayList<String> = AppInfoUtils.getAllAppName(this@OperationWithdrawPackageKeepActivity)

                                if (!allAppName.contains(it.appMiitInfo.appName)) {

                                    if (step == 1) {
                                        val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll2), false)
                                        val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                        val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                        val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                        val arrayList: ArrayList<View> = ArrayList()
                                        GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                        tvTitle1.setText(it.title)
                                        it.bindAdToView(context, gdtView1, null, arrayList)
                                        findViewById<LinearLayout>(R.id.ll_step1).addView(layout1)
                                        gdtsize++
                                        layout1.setOnClickListener { _ ->
                                            GdtFastAward2Dialog.show(context, it, mViewModel)
                                        }
                                    } else {

                                        val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_gdt, findViewById(R.id.scroll1), false)
                                        val gdtView1: NativeAdContainer = layout1.findViewById(R.id.gdt_container)
                                        val ivHead1: RoundedImageView = layout1.findViewById(R.id.iv_head)
                                        val tvTitle1: TextView = layout1.findViewById(R.id.tv_title)
                                        val arrayList: ArrayList<View> = ArrayList()
                                        GlideEngine.createGlideEngine().loadImage(this@OperationWithdrawPackageKeepActivity, it.iconUrl, ivHead1)
                                        tvTitle1.setText(it.title)
                                        it.bindAdToView(context, gdtView1, null, arrayList)
                                        findViewById<LinearLayout>(R.id.ll_step2).addView(layout1)
                                        gdtsize++
                                        layout1.setOnClickListener { _ ->
                                            GdtFastAward2Dialog.show(context, it, mViewModel)
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // The fallback asks only for the shortfall. For example, with count 3 and one
                    // ad placed, loadNativeAds gets 2.
                    if (gdtsize < count) {
                        loadNativeAds(step, count - gdtsize, completeSize)
                    } else {
                        // Step 1 appends to ll_step1, and any other step appends to ll_step2. This
                        // matches where the ad rows went.
                        if (step == 1) {
                            if (completeSize > 0) {
                                for (index in 0 until completeSize) {
                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById(R.id.scroll1), false)
                                    findViewById<LinearLayout>(R.id.ll_step1).addView(layout1)
                                }

                            }
                        } else {
                            if (completeSize > 0) {
                                for (index in 0 until completeSize) {
                                    val layout1: View = layoutInflater.inflate(R.layout.item_keep_task_complete, findViewById(R.id.scroll2), false)
                                    findViewById<LinearLayout>(R.id.ll_step2).addView(layout1)
                                }

                            }
                        }
                    }
                }

                // A failed GDT request hands the full count and completeSize to the fallback, so
                // the list is still filled.
                override fun onNoAD(adError: AdError) {
                    Log.e("XXXXXXXXXX", "onNoAd error codegdt: ${adError.errorCode}, error msg: ${adError.errorMsg}")
                    loadNativeAds(step, count, completeSize)

                }
            })
            // Requests a batch of 10. Ads past count, non-app ads and, outside step 0, installed
            // apps are dropped in onADLoaded.
            nativeUnifiedAD.loadData(10)
        } else {
            loadNativeAds(step, count, completeSize)
        }
    }

}
