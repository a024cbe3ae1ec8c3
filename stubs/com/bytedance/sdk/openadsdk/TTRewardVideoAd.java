package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.AdStage;

/**
 * Stand-in for Pangle's TTRewardVideoAd: shows over the activity, plays to its end and verifies
 * the reward once; the user closes it. Nothing pays.
 */
public class TTRewardVideoAd {
    private final String title;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    TTRewardVideoAd(String title) {
        this.title = title;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdStage.screen(activity, title, () -> listener.onAdVideoBarClick(), () -> listener.onAdClose());
        AdStage.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true);
        });
    }
}
