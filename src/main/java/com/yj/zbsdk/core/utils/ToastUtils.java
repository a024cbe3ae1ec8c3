package com.yj.zbsdk.core.utils;

/** Hands on to {@link MessageUtils}. */
public final class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        MessageUtils.show(msg);
    }

    public void showToast(String msg) {
        MessageUtils.show(msg);
    }
}
