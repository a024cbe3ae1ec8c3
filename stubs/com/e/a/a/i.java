package com.e.a.a;

import android.content.Context;

/**
 * Stand-in for the obfuscated channel reader (a packaging tool's channel written into the APK
 * signing block, not served). This host's APK carries no channel: the default is returned.
 */
public final class i {
    private i() {
    }

    public static String a(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
