package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import stub.ads.AdStage;

/**
 * Stand-in for Kuaishou's KsNativeAd: a self-rendered app ad (interaction type 1, download). Shown
 * when its container goes on screen; a tap on a click view is a click, and the first one asks the
 * listener whether it handles the download dialog (else the SDK's tips dialog shows and is
 * confirmed), then downloads and installs the app (nothing is fetched).
 */
public class KsNativeAd {
    private final String appName;
    private KsAppDownloadListener downloadListener;
    private boolean started;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
            return false;
        }
    }

    KsNativeAd(String appName) {
        this.appName = appName;
    }

    public int getInteractionType() {
        return 1;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdDescription() {
        return "Install " + appName + " and open it";
    }

    public String getAppIconUrl() {
        return AdStage.ICON;
    }

    public String getAdSourceLogoUrl(int type) {
        return AdStage.ICON;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
        AdStage.post(listener::onIdle);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           AdInteractionListener listener) {
        AdStage.onShown(container, () -> listener.onAdShow(this));
        for (View v : clickViews) v.setOnClickListener(x -> {
            listener.onAdClicked(x, this);
            if (started) return;
            started = true;
            if (!listener.handleDownloadDialog((d, which) -> download())) {
                listener.onDownloadTipsDialogShow();
                listener.onDownloadTipsDialogDismiss();
                download();
            }
        });
    }

    private void download() {
        KsAppDownloadListener listener = downloadListener;
        if (listener == null) return;
        AdStage.download(listener::onDownloadStarted, () -> listener.onProgressUpdate(50), listener::onDownloadFinished, listener::onInstalled);
    }
}
