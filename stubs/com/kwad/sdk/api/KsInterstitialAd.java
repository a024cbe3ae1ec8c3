package com.kwad.sdk.api;

import android.app.Activity;

import stub.ads.AdStage;

/** Stand-in for Kuaishou's KsInterstitialAd: shows over the activity until the user closes it. */
public class KsInterstitialAd {
    private final String title;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    KsInterstitialAd(String title) {
        this.title = title;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStage.screen(activity, title, () -> listener.onAdClicked(), () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
        // The play config is ignored, and show, play start and play end all come together at once,
        // not as a real video plays.
        AdStage.post(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
        });
    }
}
