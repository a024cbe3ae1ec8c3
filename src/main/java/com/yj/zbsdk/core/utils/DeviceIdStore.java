package com.yj.zbsdk.core.utils;

import com.yj.zbsdk.core.utils.sp.SpStore;

/** The device id sent with applications, kept in {@link SpStore} ("" when none is stored). */
public final class DeviceIdStore {
    private static final String KEY = "zb_device_id";

    private DeviceIdStore() {
    }

    public static String getDeviceId() {
        return SpStore.getInstance().getString(KEY);
    }

    public static void setDeviceId(String id) {
        SpStore.getInstance().put(KEY, id == null ? "" : id);
    }
}
