package com.yj.zbsdk.core.utils;

import android.app.Activity;

import com.yj.zbsdk.core.app.ActivityNavigator;

/** The live activities of {@link ActivityNavigator}: replace() closes one screen for the next. */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack instance() {
        return INSTANCE;
    }

    /** Finishes every open screen of class old; the caller then starts replacement. */
    public void replace(Class<?> old, Class<?> replacement) {
        for (Activity a : ActivityNavigator.getActivities()) {
            if (a.getClass() == old) a.finish();
        }
    }
}
