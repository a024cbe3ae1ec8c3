package com.yj.zbsdk.core.config;

/** Hands on to {@link com.yj.zbsdk.core.manager.ConfigManager}. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private static com.yj.zbsdk.core.manager.ConfigManager store() {
        return com.yj.zbsdk.core.manager.ConfigManager.getInstance();
    }

    public String getDeviceId() { return store().getDeviceId(); }
    public boolean getCanGps() { return store().getCanGps(); }
    public int getIp_duration() { return store().getIp_duration(); }
}
