package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import stub.ads.AdStage;

/**
 * Stand-in for Kuaishou's KsLoadManager: each load answers on the main thread through its listener,
 * with the ads of the scene's posId, or onError when the posId is 0.
 */
public class KsLoadManager {
    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    private interface Error {
        void onError(int code, String msg);
    }

    /**
     * Each load answers on the next main-thread turn with ads made up locally and no network
     * request; a posId of 0 is the only failure this stub gives, whereas Kuaishou's SDK fetches
     * its ads and can fail for other reasons.
     */
    private static void answer(KsScene scene, Error error, Runnable fill) {
        AdStage.post(() -> {
            if (scene.posId != 0) fill.run();
            else error.onError(AdStage.NO_FILL, "no ad for posId 0");
        });
    }

    private static String title(KsScene scene, int i) {
        return AdStage.title("Kuaishou", String.valueOf(scene.posId), i);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) ads.add(new KsNativeAd(title(scene, i)));
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            List<KsInterstitialAd> ads = new ArrayList<>();
            ads.add(new KsInterstitialAd(title(scene, 0)));
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd(title(scene, 0)));
            listener.onRewardVideoAdLoad(ads);
        });
    }
}
