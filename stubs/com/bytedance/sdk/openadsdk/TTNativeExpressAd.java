package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stub.ads.AdStage;

/** Stand-in for Pangle's TTNativeExpressAd: an ad the SDK renders into a view of its own. */
public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, String title) {
        view = AdStage.creative(context, title, () -> listener.onAdClicked(getExpressAdView(), 4));
        AdStage.onShown(view, () -> listener.onAdShow(view, 4));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds with the view's current size, zero before layout; Pangle's render can fail.
     */
    public void render() {
        AdStage.post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight()));
    }

    public View getExpressAdView() {
        return view;
    }
}
