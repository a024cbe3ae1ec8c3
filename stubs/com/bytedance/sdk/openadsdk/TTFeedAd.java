package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's TTFeedAd: a feed ad, a TTNativeAd. */
public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String title) {
        super(title);
    }
}
