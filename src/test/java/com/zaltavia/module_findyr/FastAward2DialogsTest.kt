/*
 * Checks the fast-award dialogs of three native ad SDKs in one flow. For each SDK, a test ad is
 * loaded and a fresh card's double-card index is loaded into a HomeViewModel. check then shows the
 * dialog and compares its title and description with the ad's own fields. It clicks download until
 * the button reads the claim text, clicks again, and waits for the card's task count to reach 1.
 */
package com.zaltavia.module_findyr

import android.app.Activity
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_ad.utils.AdManagerHolder
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeViewModel
import com.zaltavia.module_findyr.widget.CsjFastAward2Dialog
import com.zaltavia.module_findyr.widget.GdtFastAward2Dialog
import com.zaltavia.module_findyr.widget.KsFastAward2Dialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class FastAward2DialogsTest {
    @Before
    fun setUp() {
        BackendServer.start()
        // The nanoTime suffix gives each run a new user on the stub server, so claims from earlier
        // runs do not carry over.
        TokenManager.token = "fast-award-" + System.nanoTime()
    }

    /** Shows the dialog of a loaded ad: its app name and description; the first click installs, the next claims the card's task. */
    private fun check(activity: Activity, show: (HomeViewModel) -> Unit, title: String, desc: String) {
        val card = newCard()
        val vm = HomeViewModel(activity.application).apply { loadDoubleCardIndex(card.id) }
        // The dialog is shown only after the view model's index event holds a value.
        await { vm.doubleCardIndexEvent.value != null }
        show(vm)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(title, dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(desc, dialog.findViewById<TextView>(R.id.tv_desc).text.toString())
        val down = dialog.findViewById<TextView>(R.id.tv_down)
        // The button text is polled because the change arrives after the click has returned.
        down.performClick()
        await { down.text.toString() == "任务已完成，立即领取" }
        down.performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The claim goes through the server, so the card's tasksHas is polled until it reaches 1.
        await { card.tasksHas == 1 }
    }

    @Test
    fun eachDialogShowsItsAdAndClaimsOnceTheAppIsInstalled() {
        Robolectric.buildActivity(Activity::class.java).setup().use { c ->
            val activity = c.get()
            var csj: TTFeedAd? = null
            // Code ids 701, 702 and 703 each ask one SDK for ads, and only the first ad of each
            // returned list is kept for its dialog.
            AdManagerHolder.get()!!.createAdNative(activity).loadFeedAd(AdSlot.Builder().setCodeId("701").build(),
                object : TTAdNative.FeedAdListener {
                    override fun onError(code: Int, msg: String?) {}
                    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) { csj = ads!![0] }
                })
            await { csj != null }
            check(activity, { CsjFastAward2Dialog.show(activity, csj!!, it) }, csj!!.title, csj!!.description)

            var gdt: NativeUnifiedADData? = null
            NativeUnifiedAD(activity, "702", object : NativeADUnifiedListener {
                override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) { gdt = ads!![0] }
                override fun onNoAD(error: AdError?) {}
            }).loadData(1)
            await { gdt != null }
            // For this SDK, the expected title is the app name from the ad's appMiitInfo rather
            // than a title field.
            check(activity, { GdtFastAward2Dialog.show(activity, gdt!!, it) }, gdt!!.appMiitInfo.appName, gdt!!.desc)

            var ks: KsNativeAd? = null
            KsAdSDK.getLoadManager().loadNativeAd(KsScene.Builder(703).build(), object : KsLoadManager.NativeAdListener {
                override fun onError(code: Int, msg: String?) {}
                override fun onNativeAdLoad(ads: MutableList<KsNativeAd>?) { ks = ads!![0] }
            })
            await { ks != null }
            check(activity, { KsFastAward2Dialog.show(activity, ks!!, it) }, ks!!.appName, ks!!.adDescription)
        }
    }
}
