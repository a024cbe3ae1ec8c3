package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;

/** Stand-in for Sigmob's WindRewardedVideoAdListener. */
public interface WindRewardedVideoAdListener {
    void onRewardAdLoadSuccess(String placementId);

    void onRewardAdLoadError(WindAdError error, String placementId);

    void onRewardAdPlayStart(String placementId);

    void onRewardAdClicked(String placementId);

    void onRewardAdPlayEnd(String placementId);

    void onRewardAdRewarded(WindRewardInfo info, String placementId);

    void onRewardAdClosed(String placementId);
}
