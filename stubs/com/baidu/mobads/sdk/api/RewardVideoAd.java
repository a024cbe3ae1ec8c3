package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import stub.ads.AdStage;

/**
 * Stand-in for Baidu Mobads' RewardVideoAd: shows over the activity it was made with, plays to
 * its end and verifies the reward once; the user closes it. Nothing is fetched and nothing pays.
 */
public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean verify);

        void onAdClose(float playScale);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdStage.post(() -> {
            if (AdStage.fills(adPlaceId)) listener.onAdLoaded();
            else listener.onAdFailed("no ad for " + adPlaceId);
        });
    }

    public void show() {
        AdStage.screen((Activity) context, AdStage.title("Baidu", adPlaceId, 0), listener::onAdClick, () -> listener.onAdClose(1f));
        AdStage.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
        });
    }
}
