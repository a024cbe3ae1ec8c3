package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle (ByteDance CSJ ad SDK) TTAdSdk: hands out its ad manager. Nothing is fetched. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
