package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import stub.push.PushIds;

/**
 * Stand-in for OPPO HeyTap Push (not served): register answers the callback on the main thread
 * with code 0 and this app's register id on this device; before init it answers -1. Nothing is fetched.
 */
public final class HeytapPushManager {
    private static Context context;

    private HeytapPushManager() {
    }

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
    }

    public static void register(Context ctx, String appKey, String appSecret, ICallBackResultService callback) {
        boolean ready = context != null;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onRegister(ready ? 0 : -1, ready ? PushIds.of(ctx, "oppo", appKey) : ""));
    }
}
