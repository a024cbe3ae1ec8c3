/*
 * Wraps one private SharedPreferences file in a lazily made singleton whose get and put pick the
 * typed getter or setter from the runtime type of the default or the value. Each call fetches the
 * file again through Utils, so Utils.init must have run first. put writes with apply: a get
 * straight after it in the same process already sees the new value, while the disk write may still
 * be pending.
 */
package com.zaltavia.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavia.utils.Utils;

/**
 * The app's SharedPreferences. get returns the stored value of the default's type (String,
 * Boolean, Integer, Long or Float), or the default; put stores a value of those types (others as text).
 */
public final class SPUtils {
    private static final String NAME = "zaltavia_sp";
    private static SPUtils instance;

    private SPUtils() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot make two instances; the
     * instance holds no state of its own.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) instance = new SPUtils();
        return instance;
    }

    private SharedPreferences sp() {
        return Utils.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        SharedPreferences sp = sp();
        Object value;
        // The default's type picks the getter, so a value stored as Integer must be read with an
        // Integer default. A null default falls through to getString with null, giving the stored
        // text or null.
        if (defaultValue instanceof Boolean) value = sp.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Integer) value = sp.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Long) value = sp.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof Float) value = sp.getFloat(key, (Float) defaultValue);
        else value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        return (T) value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Other objects are stored as their toString text, and null goes to putString as null,
        // which removes the key.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }
}
