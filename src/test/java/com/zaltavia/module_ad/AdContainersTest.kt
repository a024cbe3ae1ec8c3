package com.zaltavia.module_ad

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.manager.BannerAdManager
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.manager.FeedAdManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.AdRoutes
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AdContainersTest {
    private val events = mutableListOf<String>()

    @Before
    fun startServer() {
        BackendServer.start()
    }

    private fun text(container: FrameLayout): String {
        var v: View = container
        while (v !is TextView) v = (v as FrameLayout).getChildAt(0)
        return v.text.toString()
    }

    private fun banner(container: FrameLayout) = BannerAdManager(null, container).apply {
        // Set after the load, as the screens do: the answers come later.
        loadAd()
        setLoadListener(object : BannerAdManager.SimpleAdLoadListener {
            override fun onLoad(ad_id: String?) {
                events += "load $ad_id"
            }
        })
        setAdCallbackListener(object : BannerAdManager.AdCallbackListener {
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
        val csj = AdRoutes.count("1", 1)
        val gdt = AdRoutes.count("2", 1)
        adConfig(BannerAdManager.CONFIG, "1" to "801", "2" to "802")
        banner(root)
        idle()
        assertEquals("Pangle ad 801-1", text(root))
        adConfig(BannerAdManager.CONFIG, "2" to "802")
        banner(root)
        idle()
        assertEquals("GDT ad 802-1", text(root))
        adConfig(BannerAdManager.CONFIG)
        banner(root)
        idle()
        assertEquals(listOf("load 1", "csj", "load 2", "gdt", "fail"), events)
        assertEquals(csj + 1, awaitReports("1", csj + 1))
        assertEquals(gdt + 1, awaitReports("2", gdt + 1))
    }

    @Test
    fun dialogExpressAdShowsTheBoxOfTheNetworkThatFilledAndFeedAdFillsItsContainer() {
        val (activity, root) = adActivity()
        val csj = AdRoutes.count("1", 1)
        val gdt = AdRoutes.count("2", 1)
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
        adConfig(DialogNativeExpressManager.CONFIG, "1" to "701", "2" to "702")
        manager.loadAd(boxes[0], boxes[1], boxes[2], boxes[3])
        idle()
        assertEquals("Pangle ad 701-1", text(boxes[3]))
        assertEquals(listOf(false, true, true, true), visible())
        adConfig(DialogNativeExpressManager.CONFIG, "2" to "702")
        manager.loadAd(boxes[0], boxes[1], boxes[2], boxes[3])
        idle()
        assertEquals("GDT ad 702-1", text(boxes[1]))
        assertEquals(listOf(true, true, false, true), visible())
        adConfig(DialogNativeExpressManager.CONFIG)
        manager.loadAd(boxes[0], boxes[1], boxes[2], boxes[3])
        idle()
        assertEquals(listOf(false, true, false, true), visible())
        assertEquals(listOf("load 1", "csj", "load 2", "gdt", "fail"), events)

        adConfig(FeedAdManager.CONFIG, "1" to "601")
        FeedAdManager(activity, boxes[0]).loadAd()
        idle()
        assertEquals("Pangle ad 601-1\nInstall Pangle ad 601-1 and open it", text(boxes[0]))
        assertEquals(csj + 2, awaitReports("1", csj + 2))
        assertEquals(gdt + 1, awaitReports("2", gdt + 1))
    }
}
