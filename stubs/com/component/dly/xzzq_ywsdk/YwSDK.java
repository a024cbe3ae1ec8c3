package com.component.dly.xzzq_ywsdk;

import android.app.Application;

/**
 * Stand-in for the YuWan (鱼玩) task-wall SDK (not served): it keeps the media's app id and secret,
 * the media user id and the device id that its task wall is shown for. Nothing is fetched and
 * nothing pays.
 */
public final class YwSDK {
    static String appSecret = "";
    static String appId = "";
    static String mediaUserId = "";
    static String oaid = "";

    private YwSDK() {
    }

    public static void init(Application application, String secret, String id, String userId, String deviceId) {
        appSecret = secret;
        appId = id;
        mediaUserId = userId;
        oaid = deviceId;
    }

    public static void refreshMediaUserId(String userId) {
        mediaUserId = userId;
    }

    public static void refreshOaid(String deviceId) {
        oaid = deviceId;
    }
}
