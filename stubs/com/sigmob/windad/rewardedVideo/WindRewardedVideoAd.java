package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import stub.ads.AdStage;

/**
 * Stand-in for Sigmob's WindRewardedVideoAd: loads the request's placement, shows over the
 * activity, plays to its end and rewards once (a complete WindRewardInfo); the user closes it.
 * Nothing is fetched and nothing pays.
 */
public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStage.post(() -> {
            if (AdStage.fills(placementId)) listener.onRewardAdLoadSuccess(placementId);
            else listener.onRewardAdLoadError(new WindAdError(AdStage.NO_FILL, "no ad"), placementId);
        });
    }

    public void show(Activity activity) {
        AdStage.screen(activity, AdStage.title("Sigmob", placementId, 0), () -> listener.onRewardAdClicked(placementId),
                () -> listener.onRewardAdClosed(placementId));
        AdStage.post(() -> {
            listener.onRewardAdPlayStart(placementId);
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
        });
    }
}
