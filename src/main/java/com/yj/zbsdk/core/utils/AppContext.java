/*
 * Returns the Application held by ActivityNavigator, so callers need no Context of their own.
 */
package com.yj.zbsdk.core.utils;

import android.content.Context;

import com.yj.zbsdk.core.app.ActivityNavigator;

/** The host application's context. */
public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        return ActivityNavigator.getApplication();
    }
}
