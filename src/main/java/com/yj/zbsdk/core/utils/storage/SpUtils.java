/*
 * Writes long and boolean values through SpStore's singleton; it has no getters, so values are
 * read back through SpStore.
 */
package com.yj.zbsdk.core.utils.storage;

import com.yj.zbsdk.core.utils.sp.SpStore;

/** Hands on to {@link SpStore}. */
public final class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public void put(String key, long value) { SpStore.getInstance().put(key, value); }
    public void put(String key, boolean value) { SpStore.getInstance().put(key, value); }
}
