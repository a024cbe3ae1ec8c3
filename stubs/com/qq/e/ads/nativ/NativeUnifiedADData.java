package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import stub.ads.AdStage;

/**
 * Stand-in for GDT's NativeUnifiedADData: an app ad. Exposed when its container goes on screen;
 * a tap on a click view is a click, and the first one downloads and installs the app (status 4,
 * 8, then 1; nothing is fetched).
 */
public class NativeUnifiedADData {
    private final String title;
    private NativeADEventListener listener;
    private int appStatus;
    private int progress;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public boolean isAppAd() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Install " + title + " and open it";
    }

    public String getIconUrl() {
        return AdStage.ICON;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo(title);
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        AdStage.onShown(container, () -> {
            if (listener != null) listener.onADExposed();
        });
        for (View v : clickViews) v.setOnClickListener(x -> {
            if (listener != null) listener.onADClicked();
            if (appStatus == 0) AdStage.download(() -> status(4, 50), () -> status(8, 100), () -> status(1, 100));
        });
    }

    private void status(int status, int progress) {
        appStatus = status;
        this.progress = progress;
        if (listener != null) listener.onADStatusChanged();
    }
}
