package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import stub.ads.AdStage;

/**
 * Stand-in for GDT's RewardVideoAD: shows over the activity, plays to its end and rewards once;
 * the user closes it. Nothing pays.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStage.post(() -> {
            if (AdStage.fills(posId)) listener.onADLoad();
            else listener.onError(AdError.noFill(posId));
        });
    }

    public void showAD(Activity activity) {
        AdStage.screen(activity, AdStage.title("GDT", posId, 0), listener::onADClick, listener::onADClose);
        AdStage.post(() -> {
            listener.onADShow();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        });
    }
}
