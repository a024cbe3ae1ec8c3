/*
 * Holds one static method, dp2px, which returns the core utility's result for the same dp value
 * and adds no logic of its own.
 */
package com.yj.zbsdk.display;

/** Hands on to {@link com.yj.zbsdk.core.utils.DensityUtils2}. */
public final class DensityUtils2 {
    private DensityUtils2() {
    }

    public static int dp2px(float dp) {
        return com.yj.zbsdk.core.utils.DensityUtils2.dp2px(dp);
    }
}
