/*
 * Drives AdManager's rewarded video for networks "1", "2", "3", "5" and "6" with four listener
 * shapes. Each shape grants the way its screen does: on a close that follows a reward callback, or
 * on a reward info marked complete. A dialog stands as the ad's stage, and clicking its
 * AdStage.CLOSE view ends the video; each shape must be granted exactly once per load, and each
 * load adds one report for its network. A second test configures only network "5" with a placement
 * that is not a number. It then checks that every shape hears its no-ad callback once, that no
 * dialog shows and that no report is added.
 */
package com.zaltavia.module_ad

import android.view.View
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.zaltavia.module_ad.manager.AdManager
import com.zaltavia.module_findyr.AdLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stub.ads.AdStage
import stub.backend.AdRoutes
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /** What each screen's listener granted, and how often it heard that no ad came. */
    private val grants = IntArray(4)
    /**
     * Counts, per shape, the calls to its no-ad callback; the first test needs all of them to stay
     * 0.
     */
    private val noAd = IntArray(4)
    /**
     * Gets "Kuaishou" only from shape 2's onFourthAdLoadFailed, which no other shape overrides.
     */
    private val loadFailed = mutableListOf<String>()

    /** The screens' four listener shapes (OperationHomeFragment's three, the withdraw screen's), granting as they do. */
    private fun shape(i: Int): AdManager.RewardVideoListener {
        // One flag per listener, set by its reward callbacks and read on close, so a close with no
        // reward before it grants nothing.
        var watched = false
        val set = { watched = true }
        val close = { if (watched) grants[i]++ }
        // This path grants on isComplete alone, whatever watched holds, so a shape is granted
        // twice if both its paths fire; the asserted count of 1 excludes that.
        val complete = { r: WindRewardInfo -> if (r.isComplete) grants[i]++ }
        // Index 3 falls to else; indices 0, 1 and 2 pick the three shapes listed above.
        return when (i) {
            0 -> object : AdManager.RewardVideoListener {
                override fun onFirstRewardVerify() = set(); override fun onFirstAdClose() = close()
                override fun onSecondReward() = set(); override fun onSecondAdClose() = close()
                override fun onThirdRewarded(rewardInfo: WindRewardInfo) = complete(rewardInfo)
                override fun onFourthReward() = set(); override fun onFourthAdClose() = close()
                override fun onFifthReward() = set(); override fun onFifthAdClose() = close()
                override fun onAdUnavailable() { noAd[i]++ }
            }
            1 -> object : AdManager.RewardVideoListener {
                override fun onRewardEarned() = set(); override fun onAdClosed() = close()
                override fun onAdReady() = set(); override fun onVideoDismissed() = close()
                override fun onRewardVerified(rewardInfo: WindRewardInfo) = complete(rewardInfo)
                override fun onVideoStart() = set(); override fun onVideoCompleteClosed() = close()
                override fun onVideoShown() = set(); override fun onVideoSkipped() = close()
                // For this shape onVideoFinished is what counts as no ad.
                override fun onVideoFinished() { noAd[i]++ }
            }
            2 -> object : AdManager.RewardVideoListener {
                override fun onFirstAdVideoComplete() = set(); override fun onFirstAdClose() = close()
                override fun onSecondAdReward() = set(); override fun onSecondAdClose() = close()
                override fun onWindAdRewarded(info: WindRewardInfo) = complete(info)
                override fun onFourthAdReward() = set(); override fun onFourthAdClose() = close()
                override fun onThirdAdReward() = set(); override fun onThirdAdClose() = close()
                override fun onRewardWithoutVideo() { noAd[i]++ }
                override fun onFourthAdLoadFailed() { loadFailed += "Kuaishou" }
            }
            else -> object : AdManager.RewardVideoListener {
                override fun onFirstRewardVerify() = set(); override fun onFirstAdClose() = close()
                override fun onSecondRewardVerify() = set(); override fun onSecondAdClose() = close()
                override fun onRewardVideoClosed(windRewardInfo: WindRewardInfo) = complete(windRewardInfo)
                override fun onFourthRewardVerify() = set(); override fun onFourthAdClose() = close()
                override fun onThirdReward() = set(); override fun onThirdAdClose() = close()
                override fun onVideoLoadFailed() { noAd[i]++ }
            }
        }
    }

    @Before
    fun startServer() {
        BackendServer.start()
    }

    @Test
    fun eachNetworksRewardedVideoRewardsEveryScreenOnceAndReportsItsLoad() {
        val (activity, _) = adActivity()
        for (adId in listOf("1", "2", "3", "5", "6")) {
            // Taken per network, before its four loads.
            val reported = AdRoutes.count(adId, 1)
            appAds(AdManager.CONFIG, adId)
            for (i in 0..3) {
                // A new manager and a new listener for each load, so no flag or state carries over
                // between screens.
                val manager = AdManager(activity)
                manager.setLoadCallback(AdLoadCallback())
                manager.setRewardVideoListener(shape(i))
                manager.load()
                idle()
                // Clicking the close view of the latest dialog, the ad's stage, sets off the close
                // callbacks that grant.
                ShadowDialog.getLatestDialog().findViewById<View>(AdStage.CLOSE).performClick()
                idle()
                assertEquals("network $adId, screen $i", 1, grants[i])
                // Reset so the same shape starts from 0 with the next network.
                grants[i] = 0
            }
            assertEquals(reported + 4, awaitReports(adId, reported + 4))
        }
        assertEquals(0, noAd.sum())
    }

    @Test
    fun noAdReachesEveryScreensFailureCallbackAfterTheNetworksThatFailed() {
        val (activity, _) = adActivity()
        // Kuaishou's placement must be a number: this one gets no ad, and no other network is set.
        adConfig(AdManager.CONFIG, "5" to "not-a-number")
        // Taken before the loads to show the failing placement adds no report.
        val reported = AdRoutes.count("5", 1)
        for (i in 0..3) {
            val manager = AdManager(activity)
            manager.setRewardVideoListener(shape(i))
            manager.load()
            idle()
        }
        // Every shape hears its own no-ad callback exactly once, after the failed load of network
        // "5".
        assertEquals(listOf(1, 1, 1, 1), noAd.toList())
        assertEquals(listOf("Kuaishou"), loadFailed)
        assertEquals(0, grants.sum())
        // No dialog is shown during this test, so no video reached the stage.
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(reported, AdRoutes.count("5", 1))
    }
}
