package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's ExpressInterstitialListener. */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onNoAd(int code, String msg);

    void onAdFailed(int code, String msg);

    void onLpClosed();

    void onAdClick();

    void onADExposed();

    void onADExposureFailed();

    void onAdClose();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
