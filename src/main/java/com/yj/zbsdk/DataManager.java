package com.yj.zbsdk;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The device facts sent with applications and submissions. */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private String gpuRenderer = "";
    private String gpuVendor = "";

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /** GlRenderer reports the GPU once a surface exists. */
    public void setGpu(String renderer, String vendor) {
        gpuRenderer = renderer == null ? "" : renderer;
        gpuVendor = vendor == null ? "" : vendor;
    }

    private JSONObject system() {
        JSONObject o = new JSONObject();
        try {
            o.put("brand", Build.BRAND).put("model", Build.MODEL).put("release", Build.VERSION.RELEASE)
                    .put("sdk", Build.VERSION.SDK_INT).put("gpu_renderer", gpuRenderer).put("gpu_vendor", gpuVendor);
        } catch (JSONException ignored) {
        }
        return o;
    }

    public String getSystemInfo() {
        return system().toString();
    }

    /** lonLat: [longitude, latitude]; net: the network the fix came from; with the system info. */
    public String buildSystemInfo(ArrayList<String> lonLat, String net, String deviceId) {
        JSONObject o = new JSONObject();
        try {
            o.put("lon", lonLat.get(0)).put("lat", lonLat.get(1)).put("net", net).put("device_id", deviceId).put("system", system());
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
