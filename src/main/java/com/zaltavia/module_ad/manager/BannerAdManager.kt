package com.zaltavia.module_ad.manager

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.AdManagerHolder

/**
 * A banner in the container: Pangle's express banner, or GDT's banner when Pangle has none, with
 * the placements of the "ad_banner" config (a network without one answers that it has no ad).
 * The ad that fills the container is reported (code 1) and handed to the load listener by its
 * ad_id; the status listener hears which network, or fail. Both answer later, as the SDKs do.
 */
class BannerAdManager(private val activity: Activity?, private val container: FrameLayout) {

    interface AdLoadListener {
        fun onLoad(ad_id: String?) {}
    }

    interface AdStatusListener {
        fun onCsjSuccess() {}
        fun onGdtSuccess() {}
        fun fail() {}
    }

    private var loadListener: AdLoadListener? = null
    private var statusListener: AdStatusListener? = null

    fun setAdLoadListener(listener: AdLoadListener) {
        loadListener = listener
    }

    fun setAdStatusListener(listener: AdStatusListener) {
        statusListener = listener
    }

    fun load() {
        val code = AdConfigParser.code(CONFIG, "1")
        val native = AdManagerHolder.get()?.createAdNative(container.context)
        if (native == null) return loadGdt()
        native.loadBannerExpressAd(AdSlot.Builder().setCodeId(code).setAdCount(1).build(), object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) = loadGdt()

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                val ad = ads?.firstOrNull() ?: return loadGdt()
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {}
                    override fun onAdShow(view: View?, type: Int) {}
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        container.removeAllViews()
                        container.addView(view)
                        filled("1")
                        statusListener?.onCsjSuccess()
                    }
                })
                ad.render()
            }
        })
    }

    private fun loadGdt() {
        val code = AdConfigParser.code(CONFIG, "2")
        val host = activity ?: container.context as? Activity
        if (host == null) {
            statusListener?.fail()
            return
        }
        val banner = UnifiedBannerView(host, code, object : UnifiedBannerADListener {
            override fun onNoAD(error: AdError?) {
                container.removeAllViews()
                statusListener?.fail()
            }

            override fun onADReceive() {
                filled("2")
                statusListener?.onGdtSuccess()
            }

            override fun onADExposure() {}
            override fun onADClicked() {}
        })
        container.removeAllViews()
        container.addView(banner)
        banner.loadAD()
    }

    private fun filled(adId: String) {
        AdStatReporter.report(adId, 1)
        loadListener?.onLoad(adId)
    }

    companion object {
        /** The SPUtils key of the banner's placements. */
        const val CONFIG = "ad_banner"
    }
}
