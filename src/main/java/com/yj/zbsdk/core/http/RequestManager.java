/*
 * Forwards cancel(tag) to the net package's RequestManager, which cancels the queued and running
 * calls with that tag.
 */
package com.yj.zbsdk.core.http;

/** Hands on to {@link com.yj.zbsdk.core.net.RequestManager}. */
public final class RequestManager {
    private RequestManager() {
    }

    public static void cancel(String tag) {
        com.yj.zbsdk.core.net.RequestManager.cancel(tag);
    }
}
