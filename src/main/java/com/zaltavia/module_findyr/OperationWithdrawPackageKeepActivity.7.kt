package com.zaltavia.module_findyr

import android.Manifest
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.AdManagerHolder
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.sp.SPUtils

@Route(path = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity", name = "")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {
    private var adMode: Int = 0
    private var adMode2: Int = 0
    private var viewCache: HashMap<Any, Any>? = null
    private var completeCount: Int = 0
    private var clickCount: Int = 0
    private var maxAdClicks = 10
    private val permissions = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )

    private fun loadFullScreenVideoAd() { //ttz
        val adStyle: String? = SPUtils.getInstance().get("short_video_interaction", "")
        if (adStyle != null) {
            if (adStyle.isNotEmpty()) {
                val bean = AdConfigParser.parse(adStyle, AdConfig2Data.BusData::class.java)
                var ttadList: ArrayList<AdConfig2Data.Ads>? = null
                val styleList = bean.styles
                if (styleList != null) {
                    val size = styleList.size
                    for (i in 0 until size) {
                        if (styleList[i].style_id == "41") {
                            ttadList = styleList[i].ads!!
                        }
                    }
                }
                var ttcodeid = ""
                var ttadData: ArrayList<AdConfig2Data.Ads> = ArrayList()
                if (null == ttadList) {
                    return
                }
                ttadList.forEach {
                    if (it.ad_id == "1") {
                        // an entry without remark fails here
                        it.remark!!
                        ttcodeid = it.code!!
                    }
                }
                val adManager = AdManagerHolder.get()
                val mTTAdNative = adManager?.createAdNative(this)
                mTTAdNative?.loadFullScreenVideoAd(
                    AdSlot.Builder()
                        .setCodeId(ttcodeid)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .build(),
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            Log.e("XXXXXXXXXX", "onNoAd error code: $code, error msg: $message")
                        }

                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {

                        }

                        override fun onFullScreenVideoCached() {

                        }

                        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                            if (ad != null) {
                                ad.showFullScreenVideoAd(
                                    this@OperationWithdrawPackageKeepActivity,
                                    TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                                    null
                                )
                                ad.setFullScreenVideoAdInteractionListener(object :
                                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                                    override fun onAdShow() { //广告展示
                                        SPUtils.getInstance()
                                            .put("key_ttz_csj_time", System.currentTimeMillis())
                                        setProgress(getProgress() + 1)
                                    }

                                    override fun onAdClose() { //广告关闭
                                        if (getCount() > 0) {
                                            floatingWindow1?.detach()
                                        }
                                        setProgress(getProgress() - 1)
                                        if (getProgress() == 0) {
                                            floatingWindow1?.detach()
                                            if (!isKeepEnabled()) {
                                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                                return
                                            }
                                            if (getCount() == 0) {
                                                findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                                return
                                            }
                                            if (getCount() >= getState()) {
                                                getViewModel().claimReward(1)
                                            } else {
                                                findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }

                                            }
                                        }
                                    }

                                    override fun onVideoComplete() { //视频播放完成
                                    }

                                    override fun onAdVideoBarClick() { //点击广告跳转
                                        setCount(getCount() + 1)
                                        Log.e("XXXXXXXXXX",getCount().toString())
                                        Log.e("XXXXXXXXXX",getState().toString())
                                        if (getCount() >= getState()) { //点击达到广告次数
                                            floatingWindow1?.detach()
                                        }
                                    }

                                    override fun onSkippedVideo() { //跳过视频播放
                                    }
                                })
                            }
                        }
                    })
            }
        }
    }

    private fun loadInterstitialAd() { //gdt
        val adStyle: String? = SPUtils.getInstance().get("short_video_interaction", "")
        if (adStyle != null) {
            if (adStyle.isNotEmpty()) {
                val bean = AdConfigParser.parse(adStyle, AdConfig2Data.BusData::class.java)
                var ttadList: ArrayList<AdConfig2Data.Ads>? = null
                val styleList = bean.styles
                if (styleList != null) {
                    val size = styleList.size
                    for (i in 0 until size) {
                        if (styleList[i].style_id == "41") {
                            ttadList = styleList[i].ads!!
                        }
                    }
                }
                var gdtcodeid = ""
                var gdtadData: ArrayList<AdConfig2Data.Ads> = ArrayList()
                if (null == ttadList) {
                    return
                }
                ttadList.forEach {
                    if (it.ad_id == "2") {
                        // an entry without remark fails here
                        it.remark!!
                        gdtcodeid = it.code!!
                    }
                }
                var iad: UnifiedInterstitialAD? = null
                iad = UnifiedInterstitialAD(this, gdtcodeid, object : UnifiedInterstitialADListener {
                    override fun onNoAD(adError: AdError?) {
                        Log.e("XXXXXXXXXX", "onNoAd error code: " + adError?.errorCode + ("error msg:" + adError?.errorMsg))
                    }

                    override fun onADReceive() {
                        SPUtils.getInstance().put("key_ttz_gdt_time", System.currentTimeMillis())
                        setProgress(getProgress() + 1)
                        iad?.show()
                    }

                    override fun onVideoCached() {

                    }

                    override fun onADExposure() { //展示
                        Log.e("XXXXXXXXXgdt", "expos")
                    }

                    override fun onADClicked() { //点击
                        setCount(getCount() + 1)
                        Log.e("XXXXXXXXXX",getCount().toString())
                        Log.e("XXXXXXXXXX",getState().toString())
                        if (getCount() >= getState()) { //点击达到广告次数
                            floatingWindow1?.detach()
                        }
                    }

                    override fun onADLeftApplication() {

                    }

                    override fun onADOpened() {

                    }

                    override fun onADClosed() {
                        if (getCount() > 0) {
                            floatingWindow1?.detach()
                        }
                        setProgress(getProgress() - 1)
                        if (getProgress() == 0) {
                            floatingWindow1?.detach()
                            if (!isKeepEnabled()) {
                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                return
                            }
                            if (getCount() == 0) {
                                findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }
                                return
                            }
                            if (getCount() >= getState()) {
                                getViewModel().claimReward(1)
                            } else {
                                findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                                postDelayed(3000) { findViewById<TextView>(R.id.tv_tips).visibility = View.GONE }

                            }
                        }
                    }

                    override fun onRenderSuccess() {

                    }

                    override fun onRenderFail() {

                    }
                })
                val builder = VideoOption.Builder()
                builder.build()
                val videoOption: VideoOption = builder.setAutoPlayMuted(true).setAutoPlayPolicy(0).build()
                iad?.setVideoOption(videoOption)
                iad?.loadAD()
            }
        }

    }
}
