package com.component.dly.xzzq_ywsdk;

/**
 * Stand-in for the YuWan (鱼玩) task-wall SDK (not served): it keeps the media user id and the
 * device id that its task wall is shown for. Nothing is fetched and nothing pays.
 */
public final class YwSDK {
    static String mediaUserId = "";
    static String oaid = "";

    private YwSDK() {
    }

    public static void refreshMediaUserId(String userId) {
        mediaUserId = userId;
    }

    public static void refreshOaid(String deviceId) {
        oaid = deviceId;
    }
}
