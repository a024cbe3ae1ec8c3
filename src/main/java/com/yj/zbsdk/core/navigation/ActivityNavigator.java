/*
 * Starts a screen with no extras through the app-level navigator, from the front activity or else
 * from the application.
 */
package com.yj.zbsdk.core.navigation;

/** Hands on to {@link com.yj.zbsdk.core.app.ActivityNavigator}. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void startActivity(Class<?> cls) {
        com.yj.zbsdk.core.app.ActivityNavigator.start(cls, null);
    }
}
