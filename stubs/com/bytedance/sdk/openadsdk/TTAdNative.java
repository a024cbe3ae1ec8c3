package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stub.ads.AdStage;

/**
 * Stand-in for Pangle's TTAdNative: each load answers on the main thread through its listener,
 * with the ads of the slot's code id, or onError when the slot names none.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private interface Error {
        void onError(int code, String message);
    }

    private static void answer(AdSlot slot, Error error, Runnable fill) {
        AdStage.post(() -> {
            if (AdStage.fills(slot.codeId)) fill.run();
            else error.onError(AdStage.NO_FILL, "no ad for code id '" + slot.codeId + "'");
        });
    }

    private static String title(AdSlot slot, int i) {
        return AdStage.title("Pangle", slot.codeId, i);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            // Always builds exactly adCount ads; Pangle treats the count as a maximum and may
            // return fewer.
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTFeedAd(title(slot, i)));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(title(slot, 0));
            listener.onFullScreenVideoAdLoad(ad);
            // Both cached callbacks fire with the load, since nothing downloads; Pangle fires them
            // after caching.
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(title(slot, 0))));
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, title(slot, i)));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * Banner and native express loads share one path here; Pangle serves different ad types.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }
}
