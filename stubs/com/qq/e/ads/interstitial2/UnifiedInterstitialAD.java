package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import stub.ads.AdStage;

/** Stand-in for GDT's UnifiedInterstitialAD: shows over the activity until the user closes it. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The options are dropped here, while GDT applies them to how the interstitial's video plays.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        AdStage.post(() -> {
            if (!AdStage.fills(posId)) {
                listener.onNoAD(AdError.noFill(posId));
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void show() {
        AdStage.screen(activity, AdStage.title("GDT", posId, 0), () -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        }, listener::onADClosed);
        AdStage.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }
}
