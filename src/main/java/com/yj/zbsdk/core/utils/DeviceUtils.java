package com.yj.zbsdk.core.utils;

import android.provider.Settings;

/** The device's id: its Android ID ("" when there is none). */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
