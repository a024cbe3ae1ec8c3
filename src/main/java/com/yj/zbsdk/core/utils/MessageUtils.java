package com.yj.zbsdk.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts, from any thread (shown on the main looper). */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static void show(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppContext.get(), msg, Toast.LENGTH_SHORT).show());
    }
}
