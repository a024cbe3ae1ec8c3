/*
 * Reads and writes one boolean key in SpStore through the shared instance; AsoTaskTipsDialog sets
 * it to true when the user confirms.
 */
package com.yj.zbsdk.core.config;

import com.yj.zbsdk.core.utils.sp.SpStore;

/** Whether the user accepted the ASO submit tips (AsoTaskTipsDialog). */
public final class AsoTipsPreference {
    public static final AsoTipsPreference instance = new AsoTipsPreference();
    private static final String KEY = "aso_tips_accepted";

    public boolean isTipsAccepted() {
        return SpStore.getInstance().getBoolean(KEY);
    }

    public void setTipsAccepted(boolean accepted) {
        SpStore.getInstance().put(KEY, accepted);
    }
}
