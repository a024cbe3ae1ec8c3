package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import stub.ads.AdStage;

/** Stand-in for GDT's UnifiedBannerView: a banner that shows the ad it loads in itself. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // Fill or no-fill comes from the posId alone with no request, where GDT's banner fetches
        // its ad over the network.
        AdStage.post(() -> {
            if (!AdStage.fills(posId)) {
                listener.onNoAD(AdError.noFill(posId));
                return;
            }
            removeAllViews();
            addView(AdStage.creative(getContext(), AdStage.title("GDT", posId, 0), listener::onADClicked));
            AdStage.onShown(this, listener::onADExposure);
            listener.onADReceive();
        });
    }
}
