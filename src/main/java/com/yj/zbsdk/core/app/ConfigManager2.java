package com.yj.zbsdk.core.app;

import com.yj.zbsdk.core.manager.ConfigManager;

/** Hands on to {@link ConfigManager}: the session's token, user id and account. */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public String getToken() { return ConfigManager.getInstance().getToken(); }
    public String getUserId() { return ConfigManager.getInstance().getUserId(); }
    public String getAccount() { return ConfigManager.getInstance().getAccount(); }
}
