package com.huawei.hms.aaid;

import android.content.Context;

import stub.push.PushIds;

/**
 * Stand-in for Huawei HMS Push's HmsInstanceId (not served): getToken answers with the push token
 * that HMS gives this app on this device. Nothing is fetched.
 */
public final class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        return PushIds.of(context, "hms", appId + "/" + scope);
    }
}
