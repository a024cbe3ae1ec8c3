package com.zaltavia.module_findyr

import android.util.Log
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.sp.SPUtils
import java.util.ArrayList

/**
 * ARouter opens this screen by this path, so callers must use the same string.
 */
@Route(path = "/moduleCoreFindyr/OperationWithdrawPackageKeepActivity")
class OperationWithdrawPackageKeepActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {

    /**
     * Counts clicks on either network's ad. It is never reset here, so clicks from both ads add
     * up.
     */
    private var count = 0
    /**
     * Number of ads shown but not yet closed. The reward verdict runs only when this drops back to
     * 0. For example, if both networks show, it goes 0 → 2; the first close leaves 1 and gives no
     * verdict, and the second close reaches 0 and gives one.
     */
    private var progress = 0
    /**
     * Click threshold for the reward, shared by both ad networks. With the value 10, ten clicks in
     * total across the Kuaishou and Baidu ads are needed before claimReward(1) runs.
     */
    private var state = 10

    private var adMode: Int = 0
    private var clickCount: Int = 0

    private val permissions = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")

    /**
     * 快手interstitial ad数据
     *
     */
    private fun loadKsInterstitialAd() {
        // The ad config is read from local storage. If it is empty, no ad is loaded and nothing is
        // counted.
        val busData = SPUtils.getInstance().get("short_video_interaction", "")
        if (!busData.isNullOrEmpty()) {
            val styles: ArrayList<AdConfig2Data.Style>? =
                AdConfigParser.parse(busData, AdConfig2Data.BusData::class.java).styles
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            if (styles != null) {
                for (i in 0 until styles.size) {
                    // The loop does not break, so the last style with id "41" wins. A matching
                    // style with null ads throws.
                    if (styles[i].style_id == "41") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var sceneId: String = ""
            var array: ArrayList<Int> = ArrayList()
            if (ads != null) {
                for (i in 0 until ads.size) {
                    // The last entry with ad_id "5" supplies the scene id. A null code throws.
                    if (ads[i].ad_id == "5") {
                        // remark 必须存在
                        ads[i].remark!!
                        sceneId = ads[i].code!!
                    }
                }
                // No load is attempted when no entry matched.
                if (sceneId.isNotEmpty()) {
                    // The code must be numeric, or toLong() throws NumberFormatException. Only one
                    // ad is requested.
                    val scene =
                        KsScene.Builder(sceneId.toLong())
                            .adNum(1)
                            .build()
                    val kwai = KsAdSDK.getLoadManager()

                    kwai?.loadInterstitialAd(scene, object :
                        KsLoadManager.InterstitialAdListener {
                        override fun onError(code: Int, msg: String?) {
                            Log.e("adUtilsks", "$code")
                            Log.e("adUtilsks", msg!!)
                        }

                        override fun onInterstitialAdLoad(ksInterstitialAds: MutableList<KsInterstitialAd>?) {
                            if (ksInterstitialAds != null) {
                                val playConfig = KsVideoPlayConfig.Builder().build()

                                // 调用广告实例对象的 setAdInteractionListener 方法，注册视频播放的相关回调
                                ksInterstitialAds[0].setAdInteractionListener(object :
                                    KsInterstitialAd.AdInteractionListener {
                                    // 展示结束时回调
                                    override fun onPageDismiss() {

                                    }

                                    // 视频播放出错时回调
                                    override fun onVideoPlayError(i: Int, i1: Int) {

                                    }

                                    // 跳过广告时回调
                                    override fun onSkippedAd() {

                                    }

                                    // 视频播放完毕时回调
                                    override fun onVideoPlayEnd() {

                                    }

                                    // 广告被点击时回调
                                    override fun onAdClicked() {
                                        //点击次数+1
                                        clickCount++
                                        Log.e("XXXXXXXXXX", clickCount.toString())
                                        Log.e("XXXXXXXXXX", state.toString())
                                        // The window goes away as soon as the shared total reaches
                                        // the threshold, without waiting for the ad to close.
                                        if (clickCount >= state) {
                                            if (floatingWindow != null) {
                                                floatingWindow!!.detach()
                                            }
                                        }
                                    }

                                    // 广告展示时回调
                                    override fun onAdShow() {
                                        SPUtils.getInstance()
                                            .put("key_ttz_ks_time", System.currentTimeMillis())
                                        // Counted on show rather than on load, so an ad that loads
                                        // but never shows cannot block the verdict at close.
                                        progress++
                                    }

                                    // 小视频中插页关闭时回调
                                    override fun onAdClosed() {
                                        // Any click removes the floating window on close, even if
                                        // the threshold was not reached and other ads are still
                                        // open.
                                        if (clickCount > 0) {
                                            if (floatingWindow != null) {
                                                floatingWindow!!.detach()
                                            }
                                        }
                                        // This decrement pairs with the increment in onAdShow. The
                                        // verdict below fires only after every shown ad is closed.
                                        progress--
                                        if (progress == 0) {
                                            if (floatingWindow != null) {
                                                floatingWindow!!.detach()
                                            }
                                            if (isKeepEnabled()) {
                                                if (clickCount == 0) {
                                                    findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                                    findViewById<TextView>(R.id.tv_tips).isVisible = true
                                                    // The tip hides itself after 3 seconds.
                                                    postDelayed(3000) {
                                                        findViewById<TextView>(R.id.tv_tips).isVisible = false
                                                    }
                                                } else {
                                                    // The reward is claimed only here: progress is 0,
                                                    // isKeepEnabled() is true, and clicks reached the
                                                    // threshold. With 3 of 10 clicks, the user sees the
                                                    // "not enough" tip instead.
                                                    if (clickCount >= state) {
                                                        viewModel.claimReward(1)
                                                    } else {
                                                        findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                                        findViewById<TextView>(R.id.tv_tips).isVisible = true
                                                        postDelayed(3000) {
                                                            findViewById<TextView>(R.id.tv_tips).isVisible = false
                                                        }
                                                    }
                                                }
                                            } else {
                                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                                findViewById<TextView>(R.id.tv_tips).isVisible = true
                                                postDelayed(3000) {
                                                    findViewById<TextView>(R.id.tv_tips).isVisible = false
                                                }
                                            }
                                        }

                                    }

                                    // 视频开始播放时回调
                                    override fun onVideoPlayStart() {

                                    }

                                })

                                // Only the first returned ad is shown. Its listener is registered
                                // just before showing so that the show and close counts are not
                                // missed.
                                ksInterstitialAds[0].showInterstitialAd(this@OperationWithdrawPackageKeepActivity, playConfig)
                            }
                        }

                        override fun onRequestResult(p0: Int) {

                        }

                    });
                }
            }
        }
    }

    /**
     * 百度interstitial ad数据
     *
     */
    private fun loadBaiduInterstitialAd() {
        val busData = SPUtils.getInstance().get("short_video_interaction", "")
        if (!busData.isNullOrEmpty()) {
            val styles: ArrayList<AdConfig2Data.Style>? =
                AdConfigParser.parse(busData, AdConfig2Data.BusData::class.java).styles
            var ads: ArrayList<AdConfig2Data.Ads>? = null
            if (styles != null) {
                for (i in styles.indices) {
                    // The loop does not break, so the last style with id "41" wins. A matching
                    // style with null ads throws.
                    if (styles[i].style_id == "41") {
                        ads = styles[i].ads!!
                    }
                }
            }
            var sceneId: String = ""
            var array: ArrayList<Int> = ArrayList()
            if (ads != null) {
                for (i in ads.indices) {
                    // The last entry with ad_id "6" supplies the scene id. A null code throws.
                    if (ads[i].ad_id == "6") {
                        // remark 必须存在
                        ads[i].remark!!
                        sceneId = ads[i].code!!
                    }
                }
                val interstitialAd = ExpressInterstitialAd(this@OperationWithdrawPackageKeepActivity, sceneId)
                interstitialAd.setLoadListener(object : ExpressInterstitialListener {
                    override fun onADLoaded() {
                        SPUtils.getInstance()
                            .put("key_ttz_bd_time", System.currentTimeMillis())
                        // The Baidu ad is counted as soon as it loads, just before show(), so its
                        // close must still come back to balance progress.
                        progress++
                        interstitialAd.show(this@OperationWithdrawPackageKeepActivity)
                    }

                    override fun onNoAd(code: Int, msg: String?) {
                        Log.e("adUtilsbaidu","$code")
                        Log.e("adUtilsbaidu", msg!!)
                    }

                    override fun onAdFailed(code: Int, msg: String?) {
                        Log.e("adUtilsbaidu","$code")
                        Log.e("adUtilsbaidu", msg!!)
                    }

                    override fun onLpClosed() {
                    }

                    override fun onAdClick() {
                        //点击次数+1
                        clickCount++
                        Log.e("XXXXXXXXXX", clickCount.toString())
                        Log.e("XXXXXXXXXX", state.toString())
                        // The window goes away as soon as the shared total reaches the threshold,
                        // without waiting for the ad to close.
                        if (clickCount >= state) {
                            if (floatingWindow != null) {
                                floatingWindow!!.detach()
                            }
                        }

                    }

                    override fun onADExposed() {
                    }

                    override fun onADExposureFailed() {
                    }

                    override fun onAdClose() {
                        // Any click removes the floating window on close, even if the threshold
                        // was not reached and other ads are still open.
                        if (clickCount > 0) {
                            if (floatingWindow != null) {
                                floatingWindow!!.detach()
                            }
                        }
                        // This shares progress with the Kuaishou ad, so one verdict covers both
                        // ads.
                        progress--
                        if (progress == 0) {
                            if (floatingWindow != null) {
                                floatingWindow!!.detach()
                            }
                            if (isKeepEnabled()) {
                                if (clickCount == 0) {
                                    findViewById<TextView>(R.id.tv_tips).text = "未点击弹窗，领奖失败"
                                    findViewById<TextView>(R.id.tv_tips).isVisible = true
                                    postDelayed(3000) {
                                        findViewById<TextView>(R.id.tv_tips).isVisible = false
                                    }
                                } else {
                                    // The reward is claimed only here: progress is 0,
                                    // isKeepEnabled() is true, and clicks reached the threshold.
                                    // With 3 of 10 clicks, the user sees the "not enough" tip
                                    // instead.
                                    if (clickCount >= state) {
                                        viewModel.claimReward(1)
                                    } else {
                                        findViewById<TextView>(R.id.tv_tips).text = "点击弹窗广告次数不够"
                                        findViewById<TextView>(R.id.tv_tips).isVisible = true
                                        postDelayed(3000) {
                                            findViewById<TextView>(R.id.tv_tips).isVisible = false
                                        }
                                    }
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_tips).text = "请按提示操作，否则无奖励！"
                                findViewById<TextView>(R.id.tv_tips).isVisible = true
                                postDelayed(3000) {
                                    findViewById<TextView>(R.id.tv_tips).isVisible = false
                                }
                            }
                        }
                    }

                    override fun onVideoDownloadSuccess() {
                    }

                    override fun onVideoDownloadFailed() {
                    }

                })
                // The listener is set before load() so that onADLoaded can count and show the ad.
                interstitialAd.load()
            }

        }
    }

}
