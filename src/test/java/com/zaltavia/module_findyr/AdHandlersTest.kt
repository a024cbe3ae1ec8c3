/*
 * Exercises many small ad listener and logger classes against the ad SDKs and a stub backend. Each
 * load callback must send one report for a loaded ad id. The empty banner listeners must leave no
 * views and no logs. The native ad interaction loggers must write fixed messages for show and
 * click. The Rx completion and error loggers must log as asserted, and two map-entry comparators
 * must sort as asserted. Log output is read back through ShadowLog by tag.
 */
package com.zaltavia.module_findyr

import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.zaltavia.module_ad.adActivity
import com.zaltavia.module_ad.appAds
import com.zaltavia.module_ad.awaitReports
import com.zaltavia.module_ad.idle
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_ad.manager.BannerAdManager
import com.zaltavia.module_findyr.fragment.AdLoadCallbackAd
import com.zaltavia.module_findyr.fragment.AdLoadCallbackB
import com.zaltavia.module_findyr.fragment.AdLoadCallbackD
import com.zaltavia.module_findyr.fragment.AdLoadCallbackNested
import com.zaltavia.module_findyr.fragment.AdLoadCallbackS12
import com.zaltavia.module_findyr.fragment.AdLoadCallbackS6
import com.zaltavia.module_findyr.fragment.AdStatusAdapter
import com.zaltavia.module_findyr.fragment.AwardAdLoadCallback
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stub.backend.AdRoutes
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AdHandlersTest {
    @Before
    fun startServer() {
        BackendServer.start()
    }

    /**
     * Returns only the messages of one tag, in the order they were logged.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun loadCallbacksReportEachLoadedAdAndFailOnANullId() {
        val callbacks = listOf<AdManager.AdLoadCallback>(AdLoadCallback(), AdLoadListener(), PreloadAdListener(), AdLoadCallbackAd(),
            AdLoadCallbackB(), AdLoadCallbackD(), AdLoadCallbackNested(), AdLoadCallbackS12(), AdLoadCallbackS6(), AwardAdLoadCallback())
        // Report counts on the server persist across tests, so the expected total is taken
        // relative to the count before.
        val before = AdRoutes.count("handlers", 1)
        callbacks.forEach { it.onLoad("handlers") }
        // Every callback must throw NullPointerException for a null id. These calls must add no
        // reports, since the total must come out exactly ten higher.
        callbacks.forEach { assertThrows(NullPointerException::class.java) { it.onLoad(null) } }
        // awaitReports polls until at least before+10 reports with code 1 exist. Equality then
        // shows that the ten callbacks made one report each; for example, 3 before gives 13.
        assertEquals(before + 10, awaitReports("handlers", before + 10))
    }

    @Test
    fun emptyBannerListenersLetTheBannerFillAndFail() {
        val (_, root) = adActivity()
        val statuses = listOf(EmptyAdCallback(), NoOpAdCallback(), AdStatusAdapter())
        val loads = listOf(EmptyAdLoadCallback(), EmptyAdLoadListener(), NoOpAdLoadCallback(), com.zaltavia.module_findyr.fragment.EmptyAdLoadListener())
        // Runs once with network "1" kept in the banner config and once with every placement
        // removed, so both a served load and a failing load pass through the listeners.
        for (networks in listOf(arrayOf("1"), arrayOf())) {
            appAds(BannerAdManager.CONFIG, *networks)
            // Four managers each pair one load listener with a status listener; i % 3 cycles the
            // status listeners as 0, 1, 2, 0.
            for (i in 0..3) BannerAdManager(null, root).apply {
                setAdLoadListener(loads[i])
                setAdStatusListener(statuses[i % 3])
                load()
            }
            idle()
        }
        // Neither round attaches anything to root, and none of the listeners logs under the tag.
        assertEquals(0, root.childCount)
        assertEquals(emptyList<String>(), logs("XXXXXXXX"))
    }

    @Test
    fun kuaishouLoggersLogShowClickAndTheDownloadTips() {
        val (activity, root) = adActivity()
        val loggers = listOf(KsNativeAdLogListener(), KsNativeAdLogListener2(), KsNativeAdLogListener3(), KsNativeAdLogListener4(),
            KsNativeAdFirstLogListener(), KsNativeAdSecondLogListener(), KsNativeAdThirdLogListener(), KsNativeAdFourthLogListener())
        // Scene 905 with adNum equal to the logger count asks for eight ads, and each ad is
        // matched to a logger by index.
        KsAdSDK.getLoadManager().loadNativeAd(KsScene.Builder(905).adNum(loggers.size).build(), object : KsLoadManager.NativeAdListener {
            override fun onError(code: Int, msg: String?) {}
            override fun onNativeAdLoad(ads: MutableList<KsNativeAd>?) {
                ads!!.forEachIndexed { i, ad ->
                    val box = FrameLayout(activity).also(root::addView)
                    val button = View(activity).also(box::addView)
                    ad.registerViewForInteraction(activity, box, listOf(button), loggers[i])
                    // One click on the registered view is expected to log click plus the two
                    // download-tip entries, on top of show.
                    button.performClick()
                }
            }
        })
        idle()
        assertEquals(List(8) { listOf("show", "click", "dialogshow", "diaologmiss") }.flatten(), logs("XXXXXXXX"))
    }

    @Test
    fun pangleLoggersLogShowClickAndCreativeClick() {
        val (activity, root) = adActivity()
        val loggers = listOf(TtNativeAdLogListener(), TtNativeAdLogListener2(), TtNativeAdLogListener3(), TtNativeAdLogListener4(),
            TtNativeAdClickLogListener(), TtNativeAdCreativeLogListener(), TtNativeAdFullLogListener(), TtNativeAdShowLogListener())
        val slot = AdSlot.Builder().setCodeId("901").setAdCount(loggers.size).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {}
            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>) {
                ads.forEachIndexed { i, ad ->
                    val box = FrameLayout(activity).also(root::addView)
                    // Each box gets two views, the first registered as clickable and the second as
                    // creative, so each logger sees both kinds of click.
                    val (click, creative) = List(2) { View(activity).also(box::addView) }
                    ad.registerViewForInteraction(box, listOf(click), listOf(creative), loggers[i] as TTNativeAd.AdInteractionListener)
                    click.performClick()
                    creative.performClick()
                }
            }
        })
        idle()
        assertEquals(List(8) { listOf("onshow", "onclick", "onCreateclick") }.flatten(), logs("XXXXXXXX"))
    }

    @Test
    fun rxLoggersLogCompletionAndErrorsAndComparatorsOrderByValue() {
        // CompleteLogRunnable is used both as the object itself and through its
        // completeLogRunnable member. All three Actions run when the empty Observable completes.
        val complete = listOf<Action>(CompleteLogAction.instance, CompleteLogRunnable, CompleteLogRunnable.completeLogRunnable)
        complete.forEach { Observable.empty<Int>().subscribe(Consumer {}, Consumer {}, it) }
        val boom = IllegalStateException("boom")
        // The same error reaches the logger both through instance and through the object itself.
        // Each logs throw: followed by the exception's toString.
        Observable.error<Int>(boom).subscribe(Consumer {}, ErrorLogConsumer.instance as Consumer<Throwable>)
        Observable.error<Int>(boom).subscribe(Consumer {}, ErrorLogConsumer)
        assertEquals(listOf("complete", "complete", "complete", "throw:$boom", "throw:$boom"), logs("XXXXXX"))

        // The null value sorts first: b (null), then c (2), then a (5).
        val entries = linkedMapOf<String, Long?>("a" to 5, "b" to null, "c" to 2).entries
        assertEquals(listOf("b", "c", "a"), entries.sortedWith(EntryValueComparator()).map { it.key })
        // Sorts ascending by long value: c (2) before a (5).
        val longs = linkedMapOf("a" to 5L, "c" to 2L).entries
        assertEquals(listOf("c", "a"), longs.sortedWith(MapEntryLongValueComparator()).map { it.key })
    }
}
