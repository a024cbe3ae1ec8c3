package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import stub.ads.AdStage;

/** Stand-in for GDT's NativeUnifiedAD: loads self-rendered ads of a placement (nothing is fetched). */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        // Makes exactly count ads locally with no request, where GDT fetches the placement's ads
        // over the network.
        AdStage.post(() -> {
            if (!AdStage.fills(posId)) {
                listener.onNoAD(AdError.noFill(posId));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData(AdStage.title("GDT", posId, i)));
            listener.onADLoaded(ads);
        });
    }
}
