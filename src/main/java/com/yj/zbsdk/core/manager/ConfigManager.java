package com.yj.zbsdk.core.manager;

/** The SDK's settings and session, set by the host through TaskDetailsApi. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private String token = "";
    private String userId = "";
    private String account = "";
    private String appId = "zb_app_id_placeholder";
    private String deviceId = "";
    private boolean canGps;
    private int ipDuration = 30;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    /** Whether applying needs the GPS provider on and sends the GPS fix. */
    public boolean getCanGps() { return canGps; }
    public void setCanGps(boolean canGps) { this.canGps = canGps; }
    /** Seconds after applying before the system info is reported. */
    public int getIp_duration() { return ipDuration; }
    public void setIp_duration(int seconds) { this.ipDuration = seconds; }
}
