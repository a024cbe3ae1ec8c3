package com.yj.zbsdk.core.utils;

import com.yj.zbsdk.core.net.http.HttpResponse;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The server answered with code 200. */
    public static boolean isSuccess(HttpResponse response) {
        return response != null && response.isSucceed();
    }

    /** An upload reply: a success that names the stored file's "Path". */
    public static boolean isValid(HttpResponse response) {
        return isSuccess(response) && !getString(String.valueOf(response.getBody()), "Path").isEmpty();
    }

    /** The value under key as text ("" when the JSON or the key is missing). */
    public static String getString(String json, String key) {
        try {
            Object v = new JSONObject(json).opt(key);
            return v == null || v == JSONObject.NULL ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
