/*
 * loadAd asks Pangle first. It falls back to loadGdt when there is no Pangle manager, on an error
 * or on an empty list. loadGdt ends in fail when GDT has no ad. On success, the matching container
 * gets the ad view, the other network's layout is hidden, and filled runs before the express
 * listener.
 */
package com.zaltavia.module_ad.manager

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.common.stat.AdStatReporter
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.AdManagerHolder

/**
 * The feed ad of a dialog, with the placements of the "ad_express_dialog_new" config: Pangle's
 * express ad in the Pangle container, or else GDT's in the other one. The box of the network that
 * filled is shown and the other hidden (both when none did); the ad is reported (code 1).
 */
class DialogNativeExpressManager(private val activity: Activity?) {

    /**
     * Gets "1" after Pangle renders or "2" after GDT fills.
     */
    interface LoadListener {
        fun onLoad(ad_id: String?)
    }

    interface ExpressListener {
        /**
         * Gets the Pangle ad after its rendered view is placed and the layouts are switched.
         */
        fun onCsjSuccess(ad: TTNativeExpressAd?)
        fun onGdtSuccess()
        fun fail()
    }

    private var loadListener: LoadListener? = null
    private var expressListener: ExpressListener? = null

    fun setLoadListener(listener: LoadListener) {
        loadListener = listener
    }

    fun setExpressListener(listener: ExpressListener) {
        expressListener = listener
    }

    /**
     * fl_layout and fl_container are GDT's outer box and slot. The _csj pair is Pangle's, and
     * fl_container_csj also gives the context when activity is null.
     */
    fun loadAd(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        // Binds GDT's views once, so each of the three fallback paths calls it without arguments.
        val gdt = { loadGdt(fl_layout, fl_container, fl_layout_csj) }
        val code = AdConfigParser.code(CONFIG, "1")
        val native = AdManagerHolder.get()?.createAdNative(activity ?: fl_container_csj.context)
        if (native == null) return gdt()
        native.loadNativeExpressAd(AdSlot.Builder().setCodeId(code).setAdCount(1).build(), object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) = gdt()

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                val ad = ads?.firstOrNull() ?: return gdt()
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {}
                    override fun onAdShow(view: View?, type: Int) {}
                    // The layouts change only here, after rendering, not when the ad list arrives.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        fl_container_csj.removeAllViews()
                        fl_container_csj.addView(view)
                        fl_layout_csj.visibility = View.VISIBLE
                        fl_layout.visibility = View.GONE
                        filled("1")
                        expressListener?.onCsjSuccess(ad)
                    }
                })
                ad.render()
            }
        })
    }

    private fun loadGdt(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout) {
        // Hides both outer layouts, so no empty box stays visible when neither network filled.
        val fail: () -> Unit = {
            fl_layout.visibility = View.GONE
            fl_layout_csj.visibility = View.GONE
            expressListener?.fail()
        }
        // Reads placement "2" at fallback time, and loadData(1) asks GDT for a single ad.
        NativeUnifiedAD(activity ?: fl_container.context, AdConfigParser.code(CONFIG, "2"), object : NativeADUnifiedListener {
            override fun onNoAD(error: AdError?) = fail()

            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                val ad = ads?.firstOrNull() ?: return fail()
                // The ad is shown as its title in a NativeAdContainer, which replaces whatever
                // fl_container held.
                val box = NativeAdContainer(fl_container.context)
                val title = TextView(fl_container.context).apply { text = ad.title }
                box.addView(title)
                fl_container.removeAllViews()
                fl_container.addView(box)
                ad.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {}
                    override fun onADClicked() {}
                    override fun onADError(error: AdError?) {}
                    override fun onADStatusChanged() {}
                })
                // The title is the one view given as clickable.
                ad.bindAdToView(fl_container.context, box, null, listOf<View>(title))
                fl_layout.visibility = View.VISIBLE
                fl_layout_csj.visibility = View.GONE
                filled("2")
                expressListener?.onGdtSuccess()
            }
        }).loadData(1)
    }

    /**
     * Reports before telling the load listener. Both success paths call this before the express
     * listener.
     */
    private fun filled(adId: String) {
        AdStatReporter.report(adId, 1)
        loadListener?.onLoad(adId)
    }

    companion object {
        /** The SPUtils key of the dialog feed ads' placements. */
        const val CONFIG = "ad_express_dialog_new"
    }
}
