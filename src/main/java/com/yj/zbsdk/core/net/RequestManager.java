/*
 * Cancels every queued or running call on the shared client whose request tag equals the given
 * one.
 */
package com.yj.zbsdk.core.net;

import okhttp3.Call;

/** Cancels the SDK's requests by their tag. */
public final class RequestManager {
    private RequestManager() {
    }

    public static void cancel(String tag) {
        for (Call call : HttpClient.CLIENT.dispatcher().queuedCalls()) {
            // The tag must be non-null, and untagged requests never match; queued calls are
            // checked before running ones.
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : HttpClient.CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
