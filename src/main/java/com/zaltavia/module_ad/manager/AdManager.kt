/*
 * load calls tryNetwork at index 0. tryNetwork reads each network's placement with AdConfigParser
 * and starts that network's load function with a new Life, which holds the network and its index.
 * Every SDK callback goes to that Life. Life calls the network's own listener lambdas, then the
 * shared names, and on failure moves on to the next index. So the list order is the fallback
 * order. The listener and the load callback are read at each event, so setting them after load
 * still affects later events.
 */
package com.zaltavia.module_ad.manager

import android.app.Activity
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest
import com.sigmob.windad.rewardedVideo.WindRewardInfo
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener
import com.zaltavia.module_ad.utils.AdConfigParser
import com.zaltavia.module_ad.utils.AdManagerHolder

/**
 * A rewarded video: the networks are tried in turn (Pangle, GDT, Sigmob, Kuaishou, Baidu), each
 * with its placement in the "ad_reward_video" config, until one has an ad, which is shown at once.
 * The ad's life (loaded, shown, clicked, played to the end, rewarded, closed) reaches the listener
 * under every name the screens give that step for that network; when no network has an ad, the
 * listener hears that instead. The load callback gets the ad_id of the network that loaded.
 */
class AdManager(private val activity: Activity) {

    /**
     * Called from Life.loaded with the loading network's adId, before any listener name for that
     * step.
     */
    interface AdLoadCallback {
        fun onLoad(ad_id: String?)
    }

    /** Every method the screens implement; each has an empty default. */
    interface RewardVideoListener {
        // Pangle (ad_id 1)
        fun onFirstAdShow() {}
        fun onFirstAdClick() {}
        fun onFirstAdVideoComplete() {}
        fun onFirstRewardVerify() {}
        fun onFirstAdClose() {}
        /**
         * Also fires when AdManagerHolder gives no Pangle manager, since loadPangle then fails at
         * once.
         */
        fun onFirstAdLoadFailed() {}
        fun onFirstVideoError() {}
        fun onFirstAdPlayFailed() {}
        // GDT (2)
        fun onSecondAdShow() {}
        fun onSecondAdClick() {}
        fun onSecondVideoComplete() {}
        fun onSecondReward() {}
        fun onSecondAdReward() {}
        fun onSecondRewardVerify() {}
        fun onSecondAdClose() {}
        fun onSecondAdLoadFailed() {}
        fun onSecondAdPlayFailed() {}
        // Sigmob (3): the Third* names of its show, click and end, and the four that carry its WindRewardInfo
        fun onThirdAdShow() {}
        fun onThirdAdClick() {}
        fun onThirdVideoComplete() {}
        /**
         * Gets the info Sigmob passed with its reward, before onRewardVerified and
         * onWindAdRewarded.
         */
        fun onThirdRewarded(rewardInfo: WindRewardInfo) {}
        fun onRewardVerified(rewardInfo: WindRewardInfo) {}
        fun onWindAdRewarded(info: WindRewardInfo) {}
        /**
         * Gets the info Life stored at reward time, or WindRewardInfo(false) when Sigmob closed
         * without rewarding.
         */
        fun onRewardVideoClosed(windRewardInfo: WindRewardInfo) {}
        // Kuaishou (5)
        fun onFourthAdShow() {}
        fun onFourthAdClick() {}
        fun onFourthVideoComplete() {}
        fun onFourthReward() {}
        fun onFourthAdReward() {}
        fun onFourthRewardVerify() {}
        fun onFourthAdClose() {}
        fun onFourthAdLoadFailed() {}
        // Baidu (6): the Fifth* names, and the Third* ones of the screens that count Sigmob apart
        fun onFifthAdShow() {}
        fun onFifthAdClick() {}
        fun onFifthVideoComplete() {}
        fun onFifthReward() {}
        fun onFifthAdClose() {}
        /**
         * Only Baidu's load reaches this, after onThirdAdLoaded and before onThirdVideoCached.
         */
        fun onThirdAdLoad() {}
        fun onThirdAdLoaded() {}
        fun onThirdVideoCached() {}
        fun onThirdAdExpose() {}
        fun onThirdAdVideoComplete() {}
        fun onThirdReward() {}
        fun onThirdAdReward() {}
        fun onThirdAdClose() {}
        fun onThirdAdLoadFailed() {}
        // Any network: names that tell no network apart (the reward and close ones by network, in the order above)
        fun onAdPreload() {}
        fun onAdAwardLoad() {}
        fun onAdExpose() {}
        fun onAdImpression() {}
        fun onAdClick() {}
        fun onAdClose() {}
        /**
         * Runs after the failing network's own failed names and before the next network is tried.
         * For Sigmob it is the only failure name.
         */
        fun onAdLoadFailed() {}
        fun onAdLoadTimeout() {}
        fun onAdCacheFailed() {}
        fun onAdShowFailed() {}
        fun onVideoError() {}
        fun onVideoPlayError() {}
        fun onAdSkip() {}
        fun onRewardCancel() {}
        fun onAdExpire() {}
        fun onRewardEarned() {}
        fun onAdClosed() {}
        fun onAdReady() {}
        fun onVideoDismissed() {}
        fun onVideoStart() {}
        fun onVideoCompleteClosed() {}
        fun onVideoShown() {}
        fun onVideoSkipped() {}
        // No network had an ad
        fun onAdUnavailable() {}
        fun onVideoFinished() {}
        fun onRewardWithoutVideo() {}
        fun onVideoLoadFailed() {}
    }

    private var loadCallback: AdLoadCallback? = null
    private var listener: RewardVideoListener? = null

    fun setLoadCallback(callback: AdLoadCallback) {
        loadCallback = callback
    }

    fun setRewardVideoListener(rewardListener: RewardVideoListener) {
        listener = rewardListener
    }

    /**
     * Each call starts again at Pangle with new Life objects. Nothing marks a load in progress, so
     * a second call runs alongside an earlier one.
     */
    fun load() = tryNetwork(0)

    /** One network: its ad_id, how it loads and shows, and the listener's names for each step. */
    private class Network(
        val adId: String,
        val load: AdManager.(code: String, life: Life) -> Unit,
        val loaded: RewardVideoListener.() -> Unit,
        val shown: RewardVideoListener.() -> Unit,
        val clicked: RewardVideoListener.() -> Unit,
        val completed: RewardVideoListener.() -> Unit,
        val rewarded: RewardVideoListener.(WindRewardInfo) -> Unit,
        val closed: RewardVideoListener.(WindRewardInfo) -> Unit,
        val failed: RewardVideoListener.() -> Unit
    )

    /**
     * The list order is the fallback order. The ad ids skip "4", so Kuaishou ("5") uses the Fourth
     * names and Baidu ("6") the Fifth ones plus several Third ones.
     */
    private val networks = listOf(
        Network("1", AdManager::loadPangle, {}, { onFirstAdShow() }, { onFirstAdClick() }, { onFirstAdVideoComplete() },
            { onFirstRewardVerify(); onRewardEarned() }, { onFirstAdClose(); onAdClosed() }, { onFirstAdLoadFailed() }),
        Network("2", AdManager::loadGdt, {}, { onSecondAdShow() }, { onSecondAdClick() }, { onSecondVideoComplete() },
            { onSecondReward(); onAdReady(); onSecondAdReward(); onSecondRewardVerify() }, { onSecondAdClose(); onVideoDismissed() },
            { onSecondAdLoadFailed() }),
        Network("3", AdManager::loadSigmob, {}, { onThirdAdShow() }, { onThirdAdClick() }, { onThirdVideoComplete() },
            { onThirdRewarded(it); onRewardVerified(it); onWindAdRewarded(it) }, { onRewardVideoClosed(it) }, {}),
        Network("5", AdManager::loadKs, {}, { onFourthAdShow() }, { onFourthAdClick() }, { onFourthVideoComplete() },
            { onFourthReward(); onVideoStart(); onFourthAdReward(); onFourthRewardVerify() }, { onFourthAdClose(); onVideoCompleteClosed() },
            { onFourthAdLoadFailed() }),
        Network("6", AdManager::loadBaidu, { onThirdAdLoaded(); onThirdAdLoad(); onThirdVideoCached() },
            { onFifthAdShow(); onThirdAdShow(); onThirdAdExpose() }, { onFifthAdClick(); onThirdAdClick() },
            { onFifthVideoComplete(); onThirdAdVideoComplete(); onThirdVideoComplete() },
            { onFifthReward(); onVideoShown(); onThirdAdReward(); onThirdReward() }, { onFifthAdClose(); onVideoSkipped(); onThirdAdClose() },
            { onThirdAdLoadFailed() })
    )

    /**
     * Example: with placements only for "2" and "6", index 0 is skipped and GDT loads. If GDT
     * errors, indices 2 and 3 are skipped and Baidu loads. If Baidu fails too, index 5 equals the
     * size and the no-ad names fire. Skipped networks recurse at once, while failed ones recurse
     * from their callback.
     */
    private fun tryNetwork(index: Int) {
        if (index == networks.size) {
            listener?.run { onAdUnavailable(); onVideoFinished(); onRewardWithoutVideo(); onVideoLoadFailed() }
            return
        }
        val network = networks[index]
        // AdConfigParser reads SPUtils on each call, so a config change applies to the next
        // network tried. It gives "" when the key or the network is absent.
        val code = AdConfigParser.code(CONFIG, network.adId)
        // A network without a placement is not asked.
        if (code.isEmpty()) tryNetwork(index + 1) else network.load(this, code, Life(network, index))
    }

    /** The steps of one network's ad, handed to the listener; the reward counts once. */
    private inner class Life(private val network: Network, private val index: Int) {
        /**
         * Set by the first rewarded call, so repeated reward callbacks from one ad reach the
         * listener once. closed hands it on.
         */
        private var reward: WindRewardInfo? = null

        /**
         * Tells the listener first, then continues the chain with this Life's index plus one.
         */
        fun failed() {
            listener?.run { network.failed(this); onAdLoadFailed() }
            tryNetwork(index + 1)
        }

        /**
         * The load callback and listener hear of the ad before any network's show call runs.
         */
        fun loaded() {
            loadCallback?.onLoad(network.adId)
            listener?.run { network.loaded(this); onAdPreload(); onAdAwardLoad() }
        }

        fun shown() {
            listener?.run { network.shown(this); onAdExpose(); onAdImpression() }
        }

        fun clicked() {
            listener?.run { network.clicked(this); onAdClick() }
        }

        /**
         * Only the network's own names run here, because completion has no shared name.
         */
        fun completed() {
            listener?.let(network.completed)
        }

        /**
         * Every network but Sigmob passes no info and gets WindRewardInfo(true). Pangle and Baidu
         * call this only when their verify flag is true.
         */
        fun rewarded(info: WindRewardInfo = WindRewardInfo(true)) {
            if (reward != null) return
            reward = info
            listener?.let { network.rewarded(it, info) }
        }

        /**
         * Example: a Pangle ad closed before any reward calls onFirstAdClose and onAdClosed, since
         * its lambda ignores the info, then onAdClose.
         */
        fun closed() {
            listener?.run { network.closed(this, reward ?: WindRewardInfo(false)); onAdClose() }
        }
    }

    /**
     * Without a Pangle manager, life.failed runs synchronously inside this call and the chain
     * moves to GDT at once.
     */
    private fun loadPangle(code: String, life: Life) {
        val native = AdManagerHolder.get()?.createAdNative(activity) ?: return life.failed()
        native.loadRewardVideoAd(AdSlot.Builder().setCodeId(code).build(), object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) = life.failed()

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                life.loaded()
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() = life.shown()
                    override fun onAdVideoBarClick() = life.clicked()
                    override fun onVideoComplete() = life.completed()
                    override fun onRewardVerify(rewardVerify: Boolean) {
                        if (rewardVerify) life.rewarded()
                    }

                    override fun onAdClose() = life.closed()
                })
                ad.showRewardVideoAd(activity)
            }
        })
    }

    private fun loadGdt(code: String, life: Life) {
        // The listener reaches the ad through this var because the object is built after the
        // listener. The ?. call skips show while ad is still null.
        var ad: RewardVideoAD? = null
        ad = RewardVideoAD(activity, code, object : RewardVideoADListener {
            override fun onADLoad() {
                life.loaded()
                ad?.showAD(activity)
            }

            override fun onADShow() = life.shown()
            override fun onADClick() = life.clicked()
            override fun onVideoComplete() = life.completed()
            override fun onReward(map: MutableMap<String, Any>?) = life.rewarded()
            override fun onADClose() = life.closed()
            override fun onError(error: AdError?) = life.failed()
        })
        ad.loadAD()
    }

    /**
     * Sigmob's reward info is passed on unchanged, so the listener sees Sigmob's own values rather
     * than a default.
     */
    private fun loadSigmob(code: String, life: Life) {
        val ad = WindRewardedVideoAd(WindRewardAdRequest(code, null, null))
        ad.setWindRewardedVideoAdListener(object : WindRewardedVideoAdListener {
            override fun onRewardAdLoadSuccess(placementId: String?) {
                life.loaded()
                ad.show(activity)
            }

            override fun onRewardAdLoadError(error: WindAdError?, placementId: String?) = life.failed()
            override fun onRewardAdPlayStart(placementId: String?) = life.shown()
            override fun onRewardAdClicked(placementId: String?) = life.clicked()
            override fun onRewardAdPlayEnd(placementId: String?) = life.completed()
            override fun onRewardAdRewarded(info: WindRewardInfo, placementId: String?) = life.rewarded(info)
            override fun onRewardAdClosed(placementId: String?) = life.closed()
        })
        ad.loadAd()
    }

    private fun loadKs(code: String, life: Life) {
        // A placement that is not a number gives scene id 0; for example, "abc" becomes 0 instead
        // of failing here.
        val scene = KsScene.Builder(code.toLongOrNull() ?: 0).build()
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) = life.failed()

            override fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?) {
                val ad = ads?.firstOrNull() ?: return life.failed()
                life.loaded()
                ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdClicked() = life.clicked()
                    override fun onVideoPlayStart() = life.shown()
                    override fun onVideoPlayEnd() = life.completed()
                    override fun onRewardVerify() = life.rewarded()
                    override fun onPageDismiss() = life.closed()
                })
                ad.showRewardVideoAd(activity, KsVideoPlayConfig.Builder().build())
            }
        })
    }

    private fun loadBaidu(code: String, life: Life) {
        var ad: RewardVideoAd? = null
        ad = RewardVideoAd(activity, code, object : RewardVideoAd.RewardVideoAdListener {
            override fun onAdLoaded() {
                life.loaded()
                ad?.show()
            }

            override fun onAdFailed(reason: String?) = life.failed()
            override fun onAdShow() = life.shown()
            override fun onAdClick() = life.clicked()
            override fun playCompletion() = life.completed()
            override fun onRewardVerify(verify: Boolean) {
                if (verify) life.rewarded()
            }

            // playScale is ignored, so every close is handled the same whatever share of the video
            // played.
            override fun onAdClose(playScale: Float) = life.closed()
        })
        ad.load()
    }

    companion object {
        /** The SPUtils key of the rewarded video's placements. */
        const val CONFIG = "ad_reward_video"
    }
}
