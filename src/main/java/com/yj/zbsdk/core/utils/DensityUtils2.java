/*
 * Converts dp to whole pixels by the system density, rounded half up: 10dp at 2.625 gives 26.25 +
 * 0.5, which becomes 26.
 */
package com.yj.zbsdk.core.utils;

import android.content.res.Resources;

public final class DensityUtils2 {
    private DensityUtils2() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
