package com.zaltavia.frame.common.manager;

import android.app.Activity;

import com.zaltavia.frame.common.util.ActivityStackManager;

/** The current activity under another name: hands on to ActivityStackManager. */
public final class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity currentActivity() {
        return ActivityStackManager.getInstance().currentActivity();
    }
}
