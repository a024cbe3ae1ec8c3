package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import stub.ads.AdStage;

/** Stand-in for Baidu Mobads' ExpressInterstitialAd: shows over the activity until the user closes it. */
public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;

    /**
     * Unlike Baidu's class, the context is ignored; only the place id is kept, and it decides
     * fill.
     */
    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStage.post(() -> {
            if (!AdStage.fills(adPlaceId)) {
                listener.onNoAd(AdStage.NO_FILL, "no ad for " + adPlaceId);
                return;
            }
            listener.onADLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show(Activity activity) {
        AdStage.screen(activity, AdStage.title("Baidu", adPlaceId, 0), () -> listener.onAdClick(), () -> listener.onAdClose());
        AdStage.post(() -> listener.onADExposed());
    }
}
