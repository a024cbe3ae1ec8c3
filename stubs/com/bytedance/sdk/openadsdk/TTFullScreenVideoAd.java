package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.AdStage;

/** Stand-in for Pangle's TTFullScreenVideoAd: shows over the activity until the user closes it. */
public class TTFullScreenVideoAd {
    private final String title;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(String title) {
        this.title = title;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the scene; onVideoComplete comes right after onAdShow and onSkippedVideo never
     * fires, as nothing plays.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        AdStage.screen(activity, title, () -> listener.onAdVideoBarClick(), () -> listener.onAdClose());
        AdStage.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
        });
    }
}
