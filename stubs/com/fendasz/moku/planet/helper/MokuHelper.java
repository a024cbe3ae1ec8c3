// Stand-in for the Moku ("蘑菇星球") task wall SDK's entry (com.fendasz.moku.planet, not served):
// it keeps the context, the device's OAID and the signed-in user; startSdk needs initSdk first and
// the app's Moku id and key. Nothing is fetched.
package com.fendasz.moku.planet.helper;

import android.content.Context;

import com.fendasz.moku.planet.exception.MokuException;

public final class MokuHelper {
    private static Context context;
    private static String oaid;
    private static String userId;

    private MokuHelper() {
    }

    public static void initSdk(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void initOaid(String deviceOaid) throws MokuException {
        if (context == null) throw new MokuException("initSdk first");
        oaid = deviceOaid;
    }

    public static void startSdk(Context ctx, String user, String appId, String appKey) throws MokuException {
        if (context == null) throw new MokuException("initSdk first");
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) throw new MokuException("no Moku app id or key");
        userId = user;
    }
}
