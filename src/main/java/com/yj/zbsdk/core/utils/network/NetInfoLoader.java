/*
 * Adapts its own Callback to IpLocationFetcher's, so the result arrives on the main looper just
 * the same.
 */
package com.yj.zbsdk.core.utils.network;

import com.yj.zbsdk.core.utils.location.IpLocationFetcher;

/** Hands on to {@link IpLocationFetcher}. */
public final class NetInfoLoader {
    public interface Callback {
        void onResult(String location);
    }

    private NetInfoLoader() {
    }

    public static void load(Callback callback) {
        IpLocationFetcher.fetch(callback::onResult);
    }
}
