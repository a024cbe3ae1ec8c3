/*
 * Checks three container ad managers against BackendServer. BannerAdManager and
 * DialogNativeExpressManager fill from network "1" (Pangle) when it is configured, fall back to
 * "2" (GDT) when only that is, and report a failure when none is. FeedAdManager fills one
 * container from Pangle. Each run sets the placement list with appAds before loading, then idles
 * so the answers arrive, and reads the rendered ad text out of the container. Load reports are
 * compared with counts taken at the start of the test rather than with zero.
 */
package com.zaltavia.module_ad

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.manager.BannerAdManager
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.manager.FeedAdManager
import com.zaltavia.module_ad.utils.AdConfigParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.AdRoutes
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AdContainersTest {
    /**
     * Listeners of every manager append here, and the order is asserted as a whole.
     */
    private val events = mutableListOf<String>()

    @Before
    fun startServer() {
        BackendServer.start()
    }

    /**
     * Walks down first children of nested FrameLayouts to the first TextView. It throws if it
     * meets an empty FrameLayout or any other view type before reaching a TextView.
     */
    private fun text(container: FrameLayout): String {
        var v: View = container
        while (v !is TextView) v = (v as FrameLayout).getChildAt(0)
        return v.text.toString()
    }

    /**
     * null is passed as the first constructor argument. The listeners are attached after load()
     * and still hear every result, because answers are handled only when the test idles.
     */
    private fun banner(container: FrameLayout) = BannerAdManager(null, container).apply {
        // Set after the load, as the screens do: the answers come later.
        load()
        setAdLoadListener(object : BannerAdManager.AdLoadListener {
            override fun onLoad(ad_id: String?) {
                events += "load $ad_id"
            }
        })
        setAdStatusListener(object : BannerAdManager.AdStatusListener {
            override fun onCsjSuccess() {
                events += "csj"
            }

            override fun onGdtSuccess() {
                events += "gdt"
            }

            override fun fail() {
                events += "fail"
            }
        })
    }

    @Test
    fun bannerFillsItsContainerFromPangleElseGdtAndReportsIt() {
        val (_, root) = adActivity()
        // Counts before the loads, so the final checks see only what this test added.
        val csj = AdRoutes.count("1", 1)
        val gdt = AdRoutes.count("2", 1)
        appAds(BannerAdManager.CONFIG, "1", "2")
        banner(root)
        idle()
        // The expected text is the network's label, the placement code that AdConfigParser gives
        // for network "1", and the suffix -1.
        assertEquals("Pangle ad ${AdConfigParser.code(BannerAdManager.CONFIG, "1")}-1", text(root))
        appAds(BannerAdManager.CONFIG, "2")
        banner(root)
        idle()
        assertEquals("GDT ad ${AdConfigParser.code(BannerAdManager.CONFIG, "2")}-1", text(root))
        appAds(BannerAdManager.CONFIG)
        banner(root)
        idle()
        // Each of the first two loads logs its network and a success. The third load, with no
        // network configured, logs only fail and no load event.
        assertEquals(listOf("load 1", "csj", "load 2", "gdt", "fail"), events)
        // Only the Pangle banner adds a report for "1", and only the GDT banner adds one for "2";
        // the failed load adds none.
        assertEquals(csj + 1, awaitReports("1", csj + 1))
        assertEquals(gdt + 1, awaitReports("2", gdt + 1))
    }

    @Test
    fun dialogExpressAdShowsTheBoxOfTheNetworkThatFilledAndFeedAdFillsItsContainer() {
        val (activity, root) = adActivity()
        val csj = AdRoutes.count("1", 1)
        val gdt = AdRoutes.count("2", 1)
        // Four boxes are attached to root and passed to loadAd in this order; the checks below
        // read them by index.
        val boxes = List(4) { FrameLayout(activity).also(root::addView) }
        val manager = DialogNativeExpressManager(activity)
        manager.setLoadListener(object : DialogNativeExpressManager.LoadListener {
            override fun onLoad(ad_id: String?) {
                events += "load $ad_id"
            }
        })
        manager.setExpressListener(object : DialogNativeExpressManager.ExpressListener {
            override fun onCsjSuccess(ad: TTNativeExpressAd?) {
                events += "csj"
            }

            override fun onGdtSuccess() {
                events += "gdt"
            }

            override fun fail() {
                events += "fail"
            }
        })
        val visible = { boxes.map { it.visibility == View.VISIBLE } }
        appAds(DialogNativeExpressManager.CONFIG, "1", "2")
        manager.loadAd(boxes[0], boxes[1], boxes[2], boxes[3])
        idle()
        assertEquals("Pangle ad ${AdConfigParser.code(DialogNativeExpressManager.CONFIG, "1")}-1", text(boxes[3]))
        // After a Pangle fill, box 3 holds the ad and box 0 is hidden.
        assertEquals(listOf(false, true, true, true), visible())
        appAds(DialogNativeExpressManager.CONFIG, "2")
        manager.loadAd(boxes[0], boxes[1], boxes[2], boxes[3])
        idle()
        assertEquals("GDT ad ${AdConfigParser.code(DialogNativeExpressManager.CONFIG, "2")}-1", text(boxes[1]))
        // After a GDT fill, box 1 holds the ad, box 2 is hidden and box 0 is shown again.
        assertEquals(listOf(true, true, false, true), visible())
        appAds(DialogNativeExpressManager.CONFIG)
        manager.loadAd(boxes[0], boxes[1], boxes[2], boxes[3])
        idle()
        // After the failed load, boxes 0 and 2 are hidden.
        assertEquals(listOf(false, true, false, true), visible())
        assertEquals(listOf("load 1", "csj", "load 2", "gdt", "fail"), events)

        appAds(FeedAdManager.CONFIG, "1")
        FeedAdManager(activity, boxes[0]).loadAd()
        idle()
        val feed = "Pangle ad ${AdConfigParser.code(FeedAdManager.CONFIG, "1")}-1"
        // The feed ad renders its title, then a line with the install text that repeats the title.
        assertEquals("$feed\nInstall $feed and open it", text(boxes[0]))
        // Network "1" gains two reports, one from the dialog's Pangle load and one from the feed;
        // "2" gains one from the GDT load.
        assertEquals(csj + 2, awaitReports("1", csj + 2))
        assertEquals(gdt + 1, awaitReports("2", gdt + 1))
    }
}
