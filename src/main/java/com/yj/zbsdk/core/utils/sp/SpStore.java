/*
 * Every call fetches the "zbsdk" preferences file from the application context anew. Writes use
 * apply, so they show in memory at once and reach disk asynchronously.
 */
package com.yj.zbsdk.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.yj.zbsdk.core.utils.AppContext;

/** The SDK's key-value store (its own SharedPreferences file). */
public final class SpStore {
    private static final SpStore INSTANCE = new SpStore();

    public static SpStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppContext.get().getSharedPreferences("zbsdk", Context.MODE_PRIVATE);
    }

    public void put(String key, long value) { sp().edit().putLong(key, value).apply(); }
    public void put(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
    public void put(String key, String value) { sp().edit().putString(key, value).apply(); }
    public long getLong(String key, long def) { return sp().getLong(key, def); }
    public boolean getBoolean(String key) { return sp().getBoolean(key, false); }
    /**
     * Missing keys read as "" for strings, false for booleans and the caller's default for longs.
     */
    public String getString(String key) { return sp().getString(key, ""); }
}
