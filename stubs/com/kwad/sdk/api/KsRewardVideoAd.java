package com.kwad.sdk.api;

import android.app.Activity;

import stub.ads.AdStage;

/**
 * Stand-in for Kuaishou's KsRewardVideoAd: shows over the activity, plays to its end and verifies
 * the reward once; the user closes it. Nothing pays.
 */
public class KsRewardVideoAd {
    private final String title;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();

        void onPageDismiss();
    }

    KsRewardVideoAd(String title) {
        this.title = title;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStage.screen(activity, title, () -> listener.onAdClicked(), () -> listener.onPageDismiss());
        AdStage.post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        });
    }
}
