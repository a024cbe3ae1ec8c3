package com.yj.zbsdk.core.manager;

import android.app.Activity;
import android.content.Context;

import com.yj.zbsdk.core.app.ActivityNavigator;

/** Hands on to {@link ActivityNavigator}. */
public final class ActivityStackManager {
    private ActivityStackManager() {
    }

    public static Activity getCurrentActivity() {
        return ActivityNavigator.getCurrentActivity();
    }

    public static Context getApplicationContext() {
        return ActivityNavigator.getApplication();
    }
}
