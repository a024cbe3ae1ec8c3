package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import stub.ads.AdStage;

/**
 * Stand-in for Pangle's TTNativeAd: a self-rendered ad for an app (interaction type 4, download).
 * Shown when its container goes on screen; a tap on a click view is a click, a tap on a creative
 * view a creative click that downloads and installs the app (nothing is fetched).
 */
public class TTNativeAd {
    private final String title;
    private TTAppDownloadListener downloadListener;
    private boolean installed;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "Install " + title + " and open it";
    }

    public TTImage getIcon() {
        return new TTImage(AdStage.ICON);
    }

    public Bitmap getAdLogo() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    public int getInteractionType() {
        return 4;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        AdStage.post(listener::onIdle);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        AdStage.onShown(container, () -> listener.onAdShow(this));
        for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        for (View v : creativeViews) v.setOnClickListener(x -> {
            listener.onAdCreativeClick(x, this);
            download();
        });
    }

    private void download() {
        TTAppDownloadListener listener = downloadListener;
        if (installed || listener == null) return;
        installed = true;
        String file = title + ".apk";
        AdStage.download(() -> listener.onDownloadActive(100, 50, file, title), () -> listener.onDownloadFinished(100, file, title),
                () -> listener.onInstalled(file, title));
    }
}
